/*
 * Serializable value holding a category's id, name and tags, each possibly null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleCategory(
    val id: String?,
    val name: String?,
    val tags: List<NewChatRoleTag>?
) : Serializable
