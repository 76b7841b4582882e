/*
 * Carries a nullable list of image URL strings and is Serializable and kept by @Keep.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackPayLoad(
    val imageUrls: List<String>?,
) : Serializable
