/*
 * Links a payment goods id to an iapProductId, a googlePayPlanId and a price counted in whole
 * cents.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopLegacyPaymentGoodsDto(
    val paymentGoodsId: String = "0",
    val iapProductId: String = "",
    val googlePayPlanId: String = "",
    val priceCents: Long = 0L,
)
