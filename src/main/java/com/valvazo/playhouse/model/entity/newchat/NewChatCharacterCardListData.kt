/*
 * Pairs a nullable list of character cards with nullable paging info, both read through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class NewChatCharacterCardListData(
    val cards: List<NewChatCharacterCard>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * A null card list counts as zero items.
     */
    override fun getDataSize(): Int = cards?.size ?: 0
    override fun getPageInfo(): ListResponse? = listResponse
}
