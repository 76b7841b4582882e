/*
 * Holds one membership subscription option: its goods configs, benefit and offer info, texts, and
 * a mutable selection flag.
 */
package com.valvazo.playhouse.model.entity.pay

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 会员订阅组件数据
 */
@Keep
data class SmallMemberGoodsItem(
    val goods: GoodItemBean?,                       // 商品配置
    val thirdPartyGoods: GoodItemBean?,             // 三方订阅商品配置
    val benefitInfo: SubscriptionBenefitInfo?,
    val offerInfo: SubscriptionPlatformOfferInfo?,
    val title: String?,                             // 标题
    val description: String?

) : Serializable {
    /**
     * This is a body property, so equals, hashCode and copy ignore it, and copies start
     * unselected.
     */
    var selected: Boolean = false                    // 是否选中
}
