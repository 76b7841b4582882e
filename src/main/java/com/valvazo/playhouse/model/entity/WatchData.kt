/*
 * Wraps one page of watch records and reports its item count and paging info through
 * IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

/**
 * 观看记录数据
 * 
 * @property watchList 观看记录列表
 * @property listResponse 列表响应信息
 */
@Keep
data class WatchData(
    val watchList: List<WatchItemWrap>?,
    val listResponse: ListResponse?,
) : Serializable, IResponsePageInfo {
    /**
     * A null watchList counts as zero, so an absent list reads as an empty page.
     */
    override fun getDataSize(): Int {
        return watchList?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }
}
