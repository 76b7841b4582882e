/*
 * Wraps this host's retry in a no-argument callback bound to this receiver.
 */
package com.calvatec.app.artist.view

import unnamed.ArtistWorkHost

internal fun ArtistWorkHost.artistWorkPageRetryAction(): () -> Unit = this::retry
