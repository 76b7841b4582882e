/*
 * Carries follow state, a numeric fansCount and a separate fansDisplay string.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistFollowData(
    val followed: Boolean = false,
    val fansCount: Long = 0,
    val fansDisplay: String = ""
) : Serializable
