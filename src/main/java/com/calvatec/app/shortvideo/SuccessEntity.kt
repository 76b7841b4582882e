/*
 * Pairs an episode id with a success flag.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class SuccessEntity(val episodeId: String, val success: Boolean)
