/*
 * Previews a diamond reward as a key, an amount and an optional icon, with defaults for any field
 * the response leaves out.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameDiamondRewardPreviewDto(
    val itemKey: String = "",
    val amount: Long = 0,
    val icon: GameAssetRefDto? = null,
)
