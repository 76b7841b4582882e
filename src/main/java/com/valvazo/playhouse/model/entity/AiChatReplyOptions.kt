/*
 * Carries reply options and a wallet value through the page-info interface used by paged
 * responses.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class AiChatReplyOptions(
    val options: List<AiChatReplayOptionItem>?,
    val updatedWallet: Wallet?
) : Serializable, IResponsePageInfo {
    override fun getDataSize(): Int {
        return options?.size ?: 0
    }

    /**
     * Always null, because this response carries no paging data.
     */
    override fun getPageInfo(): ListResponse? {
        return null
    }
}
