/*
 * Immutable Serializable record of one subscription benefit, with its modes, unlock counts, gifted
 * diamonds, unlock discounts and current cycle bounds in Unix seconds.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Numeric fields default to 0, and only the type code defaults to null, so callers must still pass
 * the other strings, even as null.
 */
@Keep
data class SubscriptionBenefitInfo(
    val subscriptionBenefitTypeId: String?,
    val subscriptionBenefitTypeCode: String? = null,
    val title: String?,
    val dramaUnlockMode: String?,
    val dramaUnlockCount: Int = 0,
    val extraPlayMode: String?,
    val giftDiamondAmount: Int = 0,
    val regularBalanceUnlockDiscountPercent: Int = 0,
    val extraBalanceUnlockDiscountPercent: Int = 0,
    val cycleStartUnixSecond: Long = 0,
    val cycleEndUnixSecond: Long = 0,
    val remainingDramaUnlockCount: Int = 0
) : Serializable
