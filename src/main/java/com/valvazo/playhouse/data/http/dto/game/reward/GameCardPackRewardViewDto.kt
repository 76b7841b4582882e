/*
 * Holds one card pack reward view; every field has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.valvazo.playhouse.data.http.dto.game.reward

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCardPackRewardViewDto(
    val cardPackId: String = "0",
    val cardPackKey: String = "",
    val displayName: String = "",
    val characterDisplayName: String = "",
    val cover: GameAssetRefDto? = null,
    val starLevel: Long = 0,
    val isNew: Boolean = false,
)
