/*
 * Bundles what a preorder player may show: a type string plus an optional trailer, episode, cover
 * URL and video URL, all defaulting to null.
 */
package com.valvazo.playhouse.model.entity.preorder

import com.valvazo.playhouse.model.DramaTrailer
import java.io.Serializable

data class PreorderPlayerInfo(
    val type: String? = null,
    val dramaTrailer: DramaTrailer? = null,
    val episode: PreorderEpisodeBean? = null,
    val coverUrl: String? = null,
    val videoUrl: String? = null,
) : Serializable
