/*
 * Immutable Serializable record of a drama episode unlocked through a subscription benefit, with
 * the remaining unlock count, the benefit cycle in Unix seconds and nested unlock info.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.SubscriptionBenefitUnlockInfo
import java.io.Serializable

/**
 * Omitted numbers default to 0 and the flag to false, but the ids and the nested info have no
 * defaults and must be passed.
 */
@Keep
data class SubscriptionBenefitUnlockResult(
    val dramaId: String?,
    val episodeId: String?,
    val episodeIndex: Int = 0,
    val unlockedInCurrentCycle: Boolean = false,
    val remainingUnlockCount: Int = 0,
    val benefitCycleStartUnixSecond: Long = 0,
    val benefitCycleEndUnixSecond: Long = 0,
    val subscriptionBenefitUnlockInfo: SubscriptionBenefitUnlockInfo?
) : Serializable
