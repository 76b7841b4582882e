package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/** A piece of text the chat stream appends to the message with this id. */
@Keep
data class TextAppendData(
    val messageId: String?,
    val content: String?,
) : Serializable
