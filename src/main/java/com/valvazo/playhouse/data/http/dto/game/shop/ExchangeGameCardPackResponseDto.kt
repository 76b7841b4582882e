/*
 * Holds the result of a card pack exchange, with fallbacks for missing fields.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.reward.GameCardPackRewardViewDto

/**
 * IDs and amounts arrive as strings, defaulting to "0" instead of null when absent.
 */
@Keep
data class ExchangeGameCardPackResponseDto(
    val exchangeRecordId: String = "0",
    val currency: String = "",
    val payAmount: String = "0",
    val fromScene: String = "",
    val grantedCardPack: GameCardPackRewardViewDto? = null,
    val wallet: GameShopWalletDto? = null,
    val cardTicketBalance: String? = null,
)
