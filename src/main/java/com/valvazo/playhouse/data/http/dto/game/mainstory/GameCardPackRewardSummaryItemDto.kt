/*
 * Pairs a card pack key with its grant amount and, when present, the pack's reward view.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.reward.GameCardPackRewardViewDto

@Keep
data class GameCardPackRewardSummaryItemDto(
    val cardPackKey: String = "",
    val grantAmount: Int = 0,
    val cardPack: GameCardPackRewardViewDto? = null,
)
