/*
 * Role tag: nullable id and name with no defaults, so callers must pass both.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleTag(
    val id: String?,
    val name: String?
) : Serializable
