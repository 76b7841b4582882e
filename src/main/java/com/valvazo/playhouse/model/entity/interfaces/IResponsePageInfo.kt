package com.valvazo.playhouse.model.entity.interfaces

import com.valvazo.playhouse.model.entity.ListResponse

/**
 * dataSize is declared separately from pageInfo.
 */
interface IResponsePageInfo {

    val pageInfo: ListResponse?

    val dataSize: Int
}
