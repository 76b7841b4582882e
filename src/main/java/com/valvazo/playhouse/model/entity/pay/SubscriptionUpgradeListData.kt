/*
 * Pairs the current subscription with its upgrade options; both may be null.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SubscriptionUpgradeListData(
    val currentSubscription: CurrentSubscriptionBenefitInfo?,
    val upgradeGoodsList: List<SubscriptionUpgradeGoods>?
) : Serializable
