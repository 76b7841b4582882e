/*
 * Holds one watch item plus a mutable update index that defaults to 0.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WatchItemEntity(
    val objectInfo: WatchItemWrap?,
    var updateIndex: Int? = 0
) : Serializable {
    /**
     * Uses the drama's id first and the trailer's id as fallback.
     */
    val dramaId: String?
        get() = objectInfo?.drama?.dramaId ?: objectInfo?.dramaTrailer?.dramaId
}
