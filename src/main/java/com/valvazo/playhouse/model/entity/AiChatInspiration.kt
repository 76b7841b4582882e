/*
 * A page of inspiration items with its list paging info and an optional updated wallet, exposed to
 * paging code through IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class AiChatInspiration(
    val inspirations: List<AiChatInspirationItem>?,
    val listResponse: ListResponse?,
    val updatedWallet: Wallet?
) : Serializable, IResponsePageInfo {

    /**
     * Counts a null list as zero items, so callers get a size and never a null.
     */
    override fun getDataSize(): Int {
        return if (inspirations == null) 0 else inspirations.size
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }

}
