/*
 * Extracts the row from a row-title pair, dropping the title.
 */
package com.calvatec.app.artist.usecase

import unnamed.ArtistDetailRow

internal fun contentFirst(value: Pair<ArtistDetailRow, String>): ArtistDetailRow = value.first
