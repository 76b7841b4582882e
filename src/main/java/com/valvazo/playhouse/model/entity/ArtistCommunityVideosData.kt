/*
 * Holds a titled list of community videos plus a hasMore flag telling whether more follow.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistCommunityVideosData(
    val videos: List<CommunityVideoItem> = emptyList(),
    val hasMore: Boolean = false,
    val title: String = "",
) : Serializable
