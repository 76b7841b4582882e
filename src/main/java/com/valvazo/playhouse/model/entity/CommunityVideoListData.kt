/*
 * Pairs a nullable list of CommunityVideoItem with its ListResponse and exposes both through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class CommunityVideoListData(
    val videos: List<CommunityVideoItem>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * A null videos list counts as zero items, and a list of three counts as 3.
     */
    override fun getDataSize(): Int {
        return this.videos?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return this.listResponse
    }
}
