/*
 * Request body naming one game shop order by its required id.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GetGameShopOrderRequestDto(
    val gameShopOrderId: String,
)
