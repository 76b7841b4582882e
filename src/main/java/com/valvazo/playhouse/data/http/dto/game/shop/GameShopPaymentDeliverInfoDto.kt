/*
 * Lists what a payment delivers as whole-number counts of coin, diamond, VIP days and gift bonus,
 * each zero when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopPaymentDeliverInfoDto(
    val coin: Long = 0,
    val diamond: Long = 0,
    val vipDays: Long = 0,
    val giftBonusAmount: Long = 0,
    val everyDayGiftBonusAmount: Long = 0,
)
