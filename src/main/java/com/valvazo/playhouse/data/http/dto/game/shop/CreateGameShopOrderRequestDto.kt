/*
 * Carries the fields to create a shop order; only paymentGoodsId and payMethodCode may be omitted,
 * defaulting to null.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class CreateGameShopOrderRequestDto(
    val gameShopGoodsId: String,
    val purchaseCurrency: String,
    val clientRequestId: String,
    val fromScene: String,
    val extraInfo: Map<String, String>,
    val paymentGoodsId: String? = null,
    val payMethodCode: String? = null,
)
