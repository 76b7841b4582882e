/*
 * Holds one loaded or refreshed page of vote comments plus its paging info, read through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

/**
 * 加载、刷新留言列表
 */
@Keep
data class VoteCommentListData(
    val comments: List<VoteActivityComment>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * A null comment list counts as zero items.
     */
    override fun getDataSize(): Int = comments?.size ?: 0

    override fun getPageInfo(): ListResponse? = listResponse
}
