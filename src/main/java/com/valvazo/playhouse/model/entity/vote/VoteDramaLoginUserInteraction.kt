/*
 * Holds one interaction type of the logged-in user on a drama.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VoteDramaLoginUserInteraction(
    val interactionType: String?
) : Serializable
