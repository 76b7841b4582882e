/*
 * Holds a payment card's selected and unselected background image URLs, each empty when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopPaymentCardInfoDto(
    val selectedBackgroundImageUrl: String = "",
    val unselectedBackgroundImageUrl: String = "",
)
