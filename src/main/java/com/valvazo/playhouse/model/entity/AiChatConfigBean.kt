/*
 * Feature switches whose defaults turn voice, AI and new swipe on and the feed tab off when an
 * argument is omitted.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiChatConfigBean(
    val enableVoice: Boolean = true,
    val enableAi: Boolean = true,
    val enableNewSwipe: Boolean = true,
    val showFeedTab: Boolean = false
) : Serializable
