/*
 * Groups a subscription good with an optional discount ratio, the isReduceDiscount flag and a
 * coupon, which defaults to null.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LanlatiaGoodInfo(
    val lanlatiaSubscriptionGoods: GoodItemBean?,
    val discountRatio: Double?,
    val isReduceDiscount: Boolean?,
    val lanlatiaCouponInfo: LanlatiaCouponInfo? = null
) : Serializable
