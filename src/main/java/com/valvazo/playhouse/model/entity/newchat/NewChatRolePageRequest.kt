/*
 * Page request: pageSize is required, while pageToken defaults to null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRolePageRequest(
    val pageSize: Int,
    val pageToken: String? = null
) : Serializable
