/*
 * Describes a shop offer for an optional card pack, with display text, a diamond price held as a
 * string, and ownership and purchase flags.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

/**
 * The exchange fields and configVersion are nullable, so an absent value stays distinct from false
 * or zero.
 */
@Keep
data class GameShopCardPackGoodsDto(
    val id: String = "0",
    val goodsKey: String = "",
    val displayName: String = "",
    val description: String = "",
    val cardPack: GameShopCardPackDto? = null,
    val diamondPrice: String = "0",
    val isOwned: Boolean = false,
    val canPurchase: Boolean = false,
    val exchangeEnabled: Boolean? = null,
    val exchangeCurrency: String? = null,
    val cardTicketPrice: String? = null,
    val configVersion: Int? = null
)
