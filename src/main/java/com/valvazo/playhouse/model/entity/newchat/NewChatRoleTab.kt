/*
 * Role tab pairing a sub-category id with a name, both defaulting to null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleTab(
    val subCategoryId: String? = null,
    val name: String? = null
) : Serializable
