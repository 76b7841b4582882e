/*
 * Wraps a nullable list of image URL strings.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatImage(
    val imageUrls: List<String>?
) : Serializable
