/*
 * Groups the optional, localized texts for a preorder screen, tagged with a language code, in one
 * Java-serializable value.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

/**
 * Every field defaults to null, so callers can supply any subset of texts by name.
 */
data class PreorderTextInfo(
    val languageCode: String? = null,
    val howItWorks: String? = null,
    val whyPreorder: String? = null,
    val comingSoon: String? = null,
    val more: String? = null,
    val moreDramaDealsTitle: String? = null,
    val moreDramaDealsSubtitle: String? = null,
    val episodesTitle: String? = null,
    val originalPriceLabel: String? = null,
    val reminderBelowText: String? = null,
) : Serializable
