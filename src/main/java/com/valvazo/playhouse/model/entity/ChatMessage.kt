/*
 * Holds non-null message text and an isMine flag, while the photo image URL may be null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ChatMessage(val message: String, val isMine: Boolean, val photoImageUrl: String?):Serializable
