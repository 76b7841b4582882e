/*
 * Serializable list query: paging, sub-category ids and sort type are required, while index
 * version and top card id are optional.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleListRequest(
    val listRequest: NewChatRolePageRequest,
    val subCategoryIds: List<String>,
    val sortType: String,
    val indexVersion: String? = null,
    val topCardId: String? = null,
) : Serializable
