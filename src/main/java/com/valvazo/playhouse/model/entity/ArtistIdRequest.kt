/*
 * Request body carrying one artist id, which Gson writes under the snake_case key artist_id.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ArtistIdRequest(
    @SerializedName("artist_id") val artistId: String
) : Serializable
