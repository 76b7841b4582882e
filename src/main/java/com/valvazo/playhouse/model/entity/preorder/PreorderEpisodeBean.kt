/*
 * Holds one episode's ids, index and media URLs; every property defaults to null or zero.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderEpisodeBean(
    val id: String? = null,
    val dramaId: String? = null,
    val episodeIndex: Int = 0,
    val videoUrl: String? = null,
    val coverUrl: String? = null,
) : Serializable
