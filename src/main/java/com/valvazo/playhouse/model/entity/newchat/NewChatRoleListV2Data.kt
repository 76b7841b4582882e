/*
 * One page of role cards with paging data, a total that defaults to zero and an index version;
 * every field may be null.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import java.io.Serializable

@Keep
data class NewChatRoleListV2Data(
    val cards: List<NewChatRoleCard>? = null,
    val listResponse: ListResponse? = null,
    val total: Long? = 0L,
    val indexVersion: String? = null
) : Serializable
