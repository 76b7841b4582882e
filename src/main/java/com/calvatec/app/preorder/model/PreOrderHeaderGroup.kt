package com.calvatec.app.preorder.model

import header.HeaderItem

/**
 * One page of the preorder header banner: "how it works" or "why preorder", a title and its columns.
 */
data class PreOrderHeaderGroup(
    val type: Type,
    val title: String,
    val items: List<HeaderItem>,
) {
    enum class Type { HOW_IT_WORKS, WHY }
}
