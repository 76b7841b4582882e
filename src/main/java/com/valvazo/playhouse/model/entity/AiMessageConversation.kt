/*
 * Serializable summary of a conversation with a bot: last message, unread count defaulting to
 * zero, and closeness.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiMessageConversation(
    val id: String?,
    val lastedMessage: AiChatItemMessage?,//最后一条消息
    val bot: Bot?,
    val unreadCount: Int? = 0,
    val closeness: Closeness?
) : Serializable
