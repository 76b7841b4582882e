/*
 * Holds optional button state, price and label texts for a preorder bottom call-to-action.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderBottomCta(
    val ctaInfo: PreorderCtaInfo? = null,
    val belowText: String? = null,
    val originalPriceText: String? = null,
    val discountLabel: String? = null,
) : Serializable
