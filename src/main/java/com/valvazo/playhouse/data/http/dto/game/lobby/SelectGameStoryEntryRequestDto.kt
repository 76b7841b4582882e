/*
 * Request to select a story entry, where only lobbyVisitId and adStoryEntryId may be omitted,
 * defaulting to an empty string and null.
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep

@Keep
data class SelectGameStoryEntryRequestDto(
    val storyEntryId: String,
    val sourceScene: String,
    val lobbyVisitId: String = "",
    val clientRequestId: String,
    val adStoryEntryId: String? = null,
)
