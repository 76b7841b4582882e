/*
 * Describes one lobby background video: the character and time period it belongs to, plus its
 * video asset reference.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameScriptLobbyBackgroundVideoDto(
    val backgroundId: String = "0",
    val characterId: String = "0",
    val timePeriod: String = "",
    val videoAsset: GameAssetRefDto? = null
)
