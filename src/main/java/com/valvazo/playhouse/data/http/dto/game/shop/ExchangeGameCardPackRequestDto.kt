/*
 * Carries a request to exchange a card pack, paid in the given currency.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class ExchangeGameCardPackRequestDto(
    val cardPackId: String,
    val currency: String,
    val expectedConfigVersion: Int,
    val clientRequestId: String,
    val fromScene: String,
)
