/*
 * Holds a nullable badge count and display text, so either may be absent.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommunityTabBadgeData(
    val badgeCount: Int?,
    val displayText: String?
) : Serializable
