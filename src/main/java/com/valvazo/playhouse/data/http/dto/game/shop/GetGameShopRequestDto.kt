/*
 * Shop request flags: third-party pay must be set, card pack V2 defaults true.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GetGameShopRequestDto(
    val showThirdPartyPay: Boolean,
    val supportsCardPackV2: Boolean = true,
)
