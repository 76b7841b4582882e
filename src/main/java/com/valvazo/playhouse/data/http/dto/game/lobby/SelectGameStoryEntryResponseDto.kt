/*
 * Result of selecting a story entry: the selected entry and script ids, both defaulting to "0",
 * plus an optional lobby snapshot.
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep

@Keep
data class SelectGameStoryEntryResponseDto(
    val selectedStoryEntryId: String = "0",
    val scriptId: String = "0",
    val lobbySnapshot: GameLobbySnapshotDto? = null,
)
