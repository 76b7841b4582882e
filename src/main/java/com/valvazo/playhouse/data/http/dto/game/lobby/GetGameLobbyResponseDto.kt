/*
 * Carries a lobby fetch result: an optional lobby snapshot and current script, plus a
 * selectionRevision string that defaults to "0".
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameScriptDto

@Keep
data class GetGameLobbyResponseDto(
    val snapshot: GameLobbySnapshotDto? = null,
    val currentScript: GameScriptDto? = null,
    val selectionRevision: String = "0",
)
