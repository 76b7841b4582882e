/*
 * Serializable holder for one reply option's text, which may be null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class AiChatReplayOptionItem(
    val text: String?
) : java.io.Serializable
