/*
 * Reports acceptedCount and remainingQuota beside a quotaExhausted flag, defaulting to zero, zero
 * and false.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistVoteData(
    val acceptedCount: Int = 0,
    val remainingQuota: Int = 0,
    val quotaExhausted: Boolean = false
) : Serializable
