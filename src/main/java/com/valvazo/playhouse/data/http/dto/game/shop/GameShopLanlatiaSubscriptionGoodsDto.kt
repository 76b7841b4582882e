/*
 * Pairs Lanlatia subscription goods with discount details, defaulting to no goods, zero ratio and
 * empty text.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopLanlatiaSubscriptionGoodsDto(
    val lanlatiaSubscriptionGoods: GameShopPaymentGoodsDto? = null,
    val discountRatio: Double = 0.0,
    val isReduceDiscount: Boolean = false,
    val discountText: String = "",
)
