/*
 * Parameters sent to fetch the game lobby, tied to a visit and entry source.
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep

/**
 * Only the last two fields are optional, defaulting to null.
 */
@Keep
data class GetGameLobbyRequestDto(
    val lobbyVisitId: String,
    val entrySource: String,
    val sourceStoryEntryId: String? = null,
    val useCurrentScript: Boolean? = null,
)
