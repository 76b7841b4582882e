/*
 * Describes a character banner: an image URL plus a jump type and target, all nullable with null
 * defaults and Serializable.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleBanner(
    val id: String? = null,
    val imageUrl: String? = null,
    val jumpType: String? = null,
    val jumpTarget: String? = null
): Serializable {
    /**
     * These are the known jumpType values, but the field is a plain String, so any other value is
     * still accepted.
     */
    companion object {
        const val JUMP_WEB = "AI_CHAT_ENGINE_CHARACTER_BANNER_JUMP_TYPE_WEB"
        const val JUMP_DRAMA = "AI_CHAT_ENGINE_CHARACTER_BANNER_JUMP_TYPE_DRAMA"
        const val JUMP_GAME_HALL = "AI_CHAT_ENGINE_CHARACTER_BANNER_JUMP_TYPE_GAME_HALL"
        const val JUMP_CHARACTER_CARD = "AI_CHAT_ENGINE_CHARACTER_BANNER_JUMP_TYPE_CHARACTER_CARD"
    }
}
