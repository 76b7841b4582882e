/*
 * Paged request for one artist; Gson writes artistId and pageSize as artist_id and page_size,
 * while page keeps its name.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ArtistPageRequest(
    @SerializedName("artist_id") val artistId: String,
    val page: Int,
    @SerializedName("page_size") val pageSize: Int
) : Serializable
