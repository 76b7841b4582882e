/*
 * Wraps one optional ArtistBrief, which stays null when the payload leaves it out.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistDetailData(
    val artist: ArtistBrief? = null
) : Serializable
