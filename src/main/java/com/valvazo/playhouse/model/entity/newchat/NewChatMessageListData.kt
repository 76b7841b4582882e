/*
 * Pairs one page of chat messages with its paging info and exposes both through IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class NewChatMessageListData(
    val messages: List<NewChatMessage>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {

    /**
     * A null list counts as 0 messages; a list of three messages gives 3.
     */
    override fun getDataSize(): Int = messages?.size ?: 0
    /**
     * Returns the stored paging info as is, which may be null.
     */
    override fun getPageInfo(): ListResponse? = listResponse
}
