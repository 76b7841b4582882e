/*
 * Bot list exposed through the paging interface.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class BotInfo(
    val bots: List<Bot>?
): Serializable, IResponsePageInfo {
    /**
     * A null list counts as 0 items.
     */
    override fun getDataSize(): Int {
        return bots?.size ?: 0
    }

    /**
     * Builds a default ListResponse; no page data comes from this object.
     */
    override fun getPageInfo(): ListResponse {
        return ListResponse()
    }
}
