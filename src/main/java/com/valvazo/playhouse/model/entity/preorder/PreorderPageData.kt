/*
 * Gathers a preorder page's id, name, cover, FAQ entries, drama cards, text info and config
 * version into one Serializable value; either list may be null.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderPageData(
    val preorderPageId: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
    val faqs: List<PreorderFaq>? = null,
    val items: List<PreorderDramaCard>? = null,
    val configVersion: String? = null,
    val textInfo: PreorderTextInfo? = null,
) : Serializable
