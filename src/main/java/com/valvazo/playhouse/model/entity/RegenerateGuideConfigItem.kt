/*
 * Describes one guide item, covering goods, price and discount text, countdown, display frequency
 * per day and subscription data; every field has a default, so any field may be omitted.
 */
package com.valvazo.playhouse.model.entity

import com.valvazo.playhouse.model.entity.pay.CurrentSubscriptionBenefitInfo
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.SmallMemberGoodsItem
import com.valvazo.playhouse.model.entity.pay.SubscriptionUpgradeGoods

/**
 * Reference fields default to null and numeric ones to zero, except indexId, which defaults to -1;
 * secondaryItems holds items of this same type, so items can nest to any depth.
 */
data class RegenerateGuideConfigItem(
    val itemType: String? = null,
    val goodsType: String? = null,
    val goodsInfo: List<GoodItemBean>? = null,
    val imageUrl: String? = null,
    val frequencyInDay: Int = 0,
    val originalPriceInfo: String? = null,
    val discountPriceInfo: String? = null,
    val discountRatioInfo: String? = null,
    val countdownSeconds: Int = 0,
    val countdownInfo: String? = null,
    val coinsText: String? = null,
    val buttonInfo: String? = null,
    val secondaryItems: List<RegenerateGuideConfigItem>? = null,
    val smallMemberSubscriptionGoods: List<SmallMemberGoodsItem>? = null,
    val currentSubscription: CurrentSubscriptionBenefitInfo? = null,
    val subscriptionUpgradeGoods: List<SubscriptionUpgradeGoods>? = null,
    val indexId: Int = -1
) {
}
