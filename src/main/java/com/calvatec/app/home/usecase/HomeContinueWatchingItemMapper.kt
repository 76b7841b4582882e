/*
 * Builds a continue-watching item from a drama's play record, and saves the last played position
 * in milliseconds under the drama's episode id when that id is not blank.
 */
package com.calvatec.app.home.usecase

import com.valvazo.playhouse.model.entity.Dramas
import unnamed.HomeContinueWatchingItem
import unnamed.PlaybackPositionStore

internal fun mapDramaToContinueWatching(drama: Dramas): HomeContinueWatchingItem {
    val interaction = drama.loginUserInteraction
    val playRecord = interaction?.playRecord
    val episode = playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
    val lastPlayedSecond = episode?.loginUserInteraction?.lastPlayedPositionSecond ?: 0L
    val durationSecond = episode?.duration?.toInt()?.toLong() ?: 0L
    val episodeId = drama.epId?.takeUnless(String::isBlank)
    if (episodeId != null) {
        PlaybackPositionStore.save(
            positionMillis = lastPlayedSecond * 1000L,
            episodeId = episodeId,
        )
    }
    // An index of 0 or below falls back to the drama's watched-episodes count.
    val displayCount = episode?.index?.takeIf { it > 0 }
        ?: drama.quickWatchedEpisodesCount
    // Null unless 1 ≤ position ≤ duration, so a zero duration always gives null; 30 of 120 seconds
    // gives 0.25.
    val progress = if (lastPlayedSecond !in 1L..durationSecond) {
        null
    } else {
        (lastPlayedSecond.toFloat() / durationSecond)
    }
    return HomeContinueWatchingItem(
        drama,
        displayCount,
        drama.quickAllEpisodesCount,
        progress,
    )
}
