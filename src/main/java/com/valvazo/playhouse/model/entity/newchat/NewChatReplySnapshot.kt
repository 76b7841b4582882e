package com.valvazo.playhouse.model.entity.newchat

/** Snapshot of an assistant reply. */
data class NewChatReplySnapshot(
    /** Reply text. */
    val content: String = "",
    /** Message bubble list for the reply. */
    val bubbles: List<NewChatBubble>? = null,
    /** Generation id of this reply. */
    val generationId: String? = null
)
