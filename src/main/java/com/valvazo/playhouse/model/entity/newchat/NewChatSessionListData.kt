/*
 * Wraps one page of chat sessions with its paging info, so generic list code can read both through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class NewChatSessionListData(
    val sessions: List<NewChatSession>?,
    val listResponse: ListResponse?,
) : Serializable, IResponsePageInfo {

    /**
     * A null sessions list counts as an empty page of size 0.
     */
    override fun getDataSize(): Int {
        return sessions?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }
}
