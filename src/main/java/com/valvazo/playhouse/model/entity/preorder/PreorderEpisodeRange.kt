/*
 * Groups episodes within a start-to-end index span under a status string; every field, including
 * the list, may stay at its default.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderEpisodeRange(
    val startIndex: Int = 0,
    val endIndex: Int = 0,
    val status: String? = null,
    val episodes: List<PreorderEpisodeBean>? = null,
) : Serializable
