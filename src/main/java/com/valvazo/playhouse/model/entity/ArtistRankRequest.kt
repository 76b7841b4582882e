/*
 * Paged ranking request; Gson sends pageSize and the optional anchorArtistId as page_size and
 * anchor_artist_id.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ArtistRankRequest(
    val page: Int,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("anchor_artist_id") val anchorArtistId: String = ""
) : Serializable
