/*
 * Wraps one page of posts so the paging interface can read its size and page info.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class AiPostResponse(
    val posts: List<AiPostData>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * Null posts count as zero, so a missing list reads as an empty page.
     */
    override fun getDataSize(): Int = posts?.size ?: 0

    override fun getPageInfo(): ListResponse? = listResponse
}
