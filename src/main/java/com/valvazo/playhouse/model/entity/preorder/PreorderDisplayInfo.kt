/*
 * Carries what a preorder shows: prices as whole numbers and as ready-made texts, a discount, a
 * date, a VIP price and tags, each null, false or zero unless given.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderDisplayInfo(
    val preorderType: String? = null,
    val showPrice: Boolean = false,
    val priceDisplayType: String? = null,
    val originalPrice: Int = 0,
    val preorderPrice: Int = 0,
    val discountPercent: Int = 0,
    val originalPriceText: String? = null,
    val preorderPriceText: String? = null,
    val discountLabel: String? = null,
    val dateText: String? = null,
    val vipPriceText: String? = null,
    val tagTexts: List<String>? = null
) : Serializable
