/*
 * Holds one preorder's detail data (prices and their text forms, discount, date, episode ranges,
 * bottom button, FAQs and messages), with every field defaulting to null, false or zero.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

/**
 * Because this is Serializable, every non-null nested value must be serializable too, or writing
 * it throws NotSerializableException.
 */
data class PreorderDetailInfo(
    val preorderType: String? = null,
    val player: PreorderPlayerInfo? = null,
    // 展示价格
    val showPrice: Boolean = false,
    val priceDisplayType: String? = null,
    val vipPriceText: String? = null,
    val originalPrice: Int = 0,
    val preorderPrice: Int = 0,
    val discountPercent: Int = 0,
    val discountLabel: String? = null,
    val dateText: String? = null,
    val recommendJumpScheme: String? = null,
    // 集数列表
    val episodeRanges: List<PreorderEpisodeRange>? = null,
    // 底部按钮
    val bottomCta: PreorderBottomCta? = null,
    val faqs: List<PreorderFaq>? = null,
    val originalPriceText: String? = null,
    val preorderPriceText: String? = null,
    val preorderSuccessToast: String? = null,
    val textInfo: PreorderTextInfo? = null
) : Serializable
