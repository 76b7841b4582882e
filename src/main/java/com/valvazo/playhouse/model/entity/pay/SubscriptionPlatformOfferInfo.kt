/*
 * Serializable value holder pairing per-platform offer identifiers with price amounts in cents and
 * prepared display texts.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

/**
 * When omitted, both cent amounts default to 0 and the coupon detail to null.
 */
@Keep
data class SubscriptionPlatformOfferInfo(
    val applePromotionalOfferId: String?,
    val googleBasePlanId: String?,
    val googleOfferId: String?,
    val lanlatiaCouponId: String?,
    val originalPriceCents: Int = 0,
    val discountPriceCents: Int = 0,
    val currency: String?,
    val priceText: String?,
    val discountText: String?,
    val lanlatiaCouponInfo: LanlatiaCouponInfo? = null
) : Serializable
