/*
 * Config category whose sub-categories reuse the tag type; every field defaults to null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleConfigCategory(
    val id: String? = null,
    val name: String? = null,
    val subCategories: List<NewChatRoleTag>? = null,
) : Serializable
