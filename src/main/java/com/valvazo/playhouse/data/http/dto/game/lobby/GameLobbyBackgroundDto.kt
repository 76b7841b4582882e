/*
 * Carries one lobby background from the server: its key, an optional video asset and character,
 * and an empty-scene flag.
 */
package com.valvazo.playhouse.data.http.dto.game.lobby

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GameCharacterDto

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class GameLobbyBackgroundDto(
    val id: String = "0",
    val lobbyBackgroundKey: String = "",
    val videoAsset: GameAssetRefDto? = null,
    val character: GameCharacterDto? = null,
    val isEmptyScene: Boolean = false,
)
