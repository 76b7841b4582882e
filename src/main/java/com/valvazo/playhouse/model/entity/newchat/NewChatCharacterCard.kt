package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 新聊天场景-角色卡片。
 */
@Keep
data class NewChatCharacterCard(
    val id: String?,
    val name: String?,
    val externalDescription: String?,
    val coverImageUrl: String?,
    val avatarImageUrl: String? = null,
    val portraitVideoUrl: String?,
    val backgroundVideoUrl: String?,
    val tags: String?,
    val affectionSystemId: String?,
    val affectionSystemName: String?,
    val status: Int? = 0,
    val createdAtUnixSecond: Long? = 0,
    val updatedAtUnixSecond: Long? = 0
) : Serializable
