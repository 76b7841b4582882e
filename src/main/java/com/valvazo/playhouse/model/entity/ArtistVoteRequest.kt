/*
 * Carries a vote for one artist with a count; Gson writes the artist id under the key artist_id.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ArtistVoteRequest(
    @SerializedName("artist_id")
    val artistId: String,// 歌手id
    val count: Int
) : Serializable
