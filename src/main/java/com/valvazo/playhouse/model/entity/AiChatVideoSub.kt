/*
 * Holds one video's URL and cover URL, both nullable and serializable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatVideoSub(
    val videoUrl: String?,
    val coverUrl: String?
) : Serializable
