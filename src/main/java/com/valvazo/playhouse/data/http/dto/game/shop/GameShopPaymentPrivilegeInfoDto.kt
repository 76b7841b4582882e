/*
 * Carries a payment privilege's name and icon URL, each defaulting to empty.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopPaymentPrivilegeInfoDto(
    val privilegeName: String = "",
    val privilegeIconUrl: String = "",
)
