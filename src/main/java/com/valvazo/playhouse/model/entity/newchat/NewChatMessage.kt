/*
 * Describes one chat message by its session, role, text, dialogue mode and affection change, with
 * every field nullable.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The numeric fields fall back to 0 only when a constructor call omits them; an explicit null is
 * still kept.
 */
@Keep
data class NewChatMessage(
    val id: String?,
    val sessionId: String?,
    val messageRole: String?,
    val content: String?,
    val dialogueModeName: String?,
    val affectionSystemName: String?,
    val affectionDelta: Int? = 0,
    val affectionValueAfter: Int? = 0,
    val affectionStageId: String?,
    val affectionStageName: String?,
    val createdAtUnixSecond: Long? = 0L,
) : Serializable
