/*
 * Describes one previewed reward item; the optional cardPack nests the card pack view when
 * present, otherwise it stays null.
 */
package com.valvazo.playhouse.data.http.dto.game.reward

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
