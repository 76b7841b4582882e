/*
 * Wraps a single ShortVideoEntity as its episode.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class UnLockEpisode(
    val episode: ShortVideoEntity
)
