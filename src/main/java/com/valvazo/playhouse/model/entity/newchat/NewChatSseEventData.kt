/*
 * Carries the text fields of one server-sent chat event, any of which may be null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatSseEventData(
    val content: String?,
    val message: String?,
    val reason: String?,
) : Serializable
