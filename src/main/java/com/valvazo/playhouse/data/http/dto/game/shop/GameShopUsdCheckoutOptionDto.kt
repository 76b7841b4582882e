/*
 * Pairs a pay platform with the goods offered for USD checkout.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopUsdCheckoutOptionDto(
    val payPlatform: String = "",
    val nativePaymentGoods: GameShopLegacyPaymentGoodsDto? = null,
    val thirdPartyPaymentGoods: GameShopLegacyPaymentGoodsDto? = null,
    val nativeGoods: GameShopPaymentGoodsDto? = null,
    val thirdPartyGoods: GameShopPaymentGoodsDto? = null,
)
