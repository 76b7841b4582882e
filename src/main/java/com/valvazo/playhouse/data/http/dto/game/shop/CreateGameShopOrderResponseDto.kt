/*
 * Holds the reply to creating a shop order: the order, wallet, granted pack and payment options,
 * each null when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class CreateGameShopOrderResponseDto(
    val order: GameShopOrderDto? = null,
    val wallet: GameShopWalletDto? = null,
    val grantedCardPack: GameShopCardPackDto? = null,
    val usdCheckout: GameShopUsdCheckoutOptionDto? = null,
    val selectedPaymentGoods: GameShopPaymentGoodsDto? = null,
)
