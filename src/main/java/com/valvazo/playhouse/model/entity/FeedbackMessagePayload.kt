/*
 * Carries a message's media as nullable lists of image and video URLs.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackMessagePayload(
    val imageUrls: List<String>? = null,
    val videoUrls: List<String>? = null
)
