/*
 * Holds one chat session's state as a serializable record: its dialogue mode, affection progress,
 * message counts, Unix-second timestamps, and optionally the embedded character card and last
 * message.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field is nullable; counters and timestamps default to 0 and the nested objects to null
 * only when a Kotlin caller omits them.
 */
@Keep
data class NewChatSession(
    val id: String?,
    val sessionKey: String?,
    val characterCardId: String?,
    val dialogueModeId: String?,
    val dialogueModeName: String?,
    val affectionSystemId: String?,
    val affectionSystemName: String?,
    val affectionValue: Int? = 0,
    val affectionStageId: String?,
    val affectionStageName: String?,
    val lastMessageContent: String?,
    val lastMessageRole: String?,
    val messageCount: Int? = 0,
    val createdAtUnixSecond: Long? = 0,
    val updatedAtUnixSecond: Long? = 0,
    val characterCard: NewChatCharacterCard? = null,
    val lastMessage: NewChatMessage? = null,
    val unreadCount: Int? = 0
) : Serializable
