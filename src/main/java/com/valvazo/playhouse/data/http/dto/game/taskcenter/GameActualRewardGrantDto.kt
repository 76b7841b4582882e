/*
 * Holds one granted reward as an item type and amount, with an optional icon and card-pack view.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameActualRewardGrantDto(
    val itemType: String = "",
    val amount: Long = 0L,
    val icon: GameAssetRefDto? = null,
    val cardPack: GameCardPackRewardViewDto? = null,
)
