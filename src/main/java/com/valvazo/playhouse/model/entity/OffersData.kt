/*
 * Holds one page of offer notifications plus its ListResponse paging data, and exposes both
 * through IResponsePageInfo.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo
import java.io.Serializable

@Keep
data class OffersData(
    val notifications: List<OfferItemData>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {
    /**
     * A null notifications list counts as 0 items.
     */
    override fun getDataSize(): Int {
        return notifications?.size ?: 0
    }

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }

}
