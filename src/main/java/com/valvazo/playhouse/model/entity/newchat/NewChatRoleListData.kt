/*
 * Wraps one page of cards, banners and display tags, and reports its size and paging info through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class NewChatRoleListData(
    val cards: List<NewChatCharacterCard>?,
    val banners: List<NewChatCharacterCard>?,
    val displayTags: List<NewChatRoleTag>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * Counts only cards, not banners; a null card list gives 0.
     */
    override fun getDataSize(): Int = cards?.size ?: 0
    override fun getPageInfo(): ListResponse? = listResponse
}
