package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 新聊天场景-对话模式。
 */
@Keep
data class NewChatDialogueMode(
    val id: String?,
    val name: String?,
    val description: String?,
    val diamondPrice: Int? = 0,
    val status: Int? = 0,
    val sortOrder: Int? = 0,
    val isDefault: Boolean? = false
) : Serializable
