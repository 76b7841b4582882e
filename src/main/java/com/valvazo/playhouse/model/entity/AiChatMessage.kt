/*
 * Wraps a page of chat messages and their paging data behind the page-info interface.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class AiChatMessage(
    val messages: List<AiChatItemMessage>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * A null list yields 0 rather than throwing.
     */
    override fun getDataSize(): Int {
        return messages?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }
}
