/*
 * Describes a character card for display: name, description, cover and avatar images, tags and
 * online state, with every field nullable and defaulting to null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleCard(
    val id: String? = null,
    val name: String? = null,
    val externalDescription: String? = null,
    val coverImageUrl: String? = null,
    val avatarImageUrl: String? = null,
    val displayTags: List<String>? = null,
    val onlineStatus: Int? = null,
    val lastActiveUnixSecond: Long? = null,
    val fromPool: String? = null
): Serializable
