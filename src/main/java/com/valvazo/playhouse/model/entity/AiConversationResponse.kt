/*
 * Pairs a page of conversations with its paging data for the page-info interface.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class AiConversationResponse(
    val conversations: List<AiMessageConversation>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * The size is the conversation count, or 0 when the list is null.
     */
    override fun getDataSize(): Int {
        return conversations?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }
}
