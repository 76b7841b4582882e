/*
 * Serializable pair of optional target and route strings, both defaulting to null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommunityVideoNavigation(
    val target: String? = null,
    val route: String? = null,
) : Serializable
