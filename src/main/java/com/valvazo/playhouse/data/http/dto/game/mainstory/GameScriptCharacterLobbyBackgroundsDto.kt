/*
 * Lists one character's lobby background videos; missing fields default to id "0", no videos, not
 * default.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameScriptCharacterLobbyBackgroundsDto(
    val characterId: String = "0",
    val videos: List<GameScriptLobbyBackgroundVideoDto> = emptyList(),
    val isDefault: Boolean = false,
)
