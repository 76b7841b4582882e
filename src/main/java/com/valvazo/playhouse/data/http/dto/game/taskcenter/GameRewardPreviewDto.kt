/*
 * Previews one reward by type, key, amount and weight, plus an optional icon and card pack view.
 * Numbers default to zero.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameRewardPreviewDto(
    val itemType: String = "",
    val amount: Long = 0,
    val icon: GameAssetRefDto? = null,
    val cardPack: GameCardPackRewardViewDto? = null,
    val weight: Long = 0,
    val itemKey: String = "",
)
