/*
 * Carries the game shop payload; its lists default to empty, and its wallet and ticket balance
 * default to null.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GetGameShopResponseDto(
    val wallet: GameShopWalletDto? = null,
    val banners: List<GameShopBannerDto> = emptyList(),
    val diamondGoods: List<GameShopDiamondGoodsDto> = emptyList(),
    val cardPackGoods: List<GameShopCardPackGoodsDto> = emptyList(),
    val cardTicketBalance: String? = null,
)
