/*
 * Describes one upgrade option: target goods, benefit, offer and display texts.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SubscriptionUpgradeGoods(
    val targetGoods: GoodItemBean?,
    val thirdPartyTargetGoods: GoodItemBean?,
    val targetBenefitInfo: SubscriptionBenefitInfo?,
    val offerInfo: SubscriptionPlatformOfferInfo?,
    val upgradeOfferConfigId: String?,
    val title: String?,
    val description: String?
) : Serializable {
    /**
     * Declared outside the constructor, so data-class equality, copy and toString ignore it;
     * starts false.
     */
    var selected: Boolean = false
}
