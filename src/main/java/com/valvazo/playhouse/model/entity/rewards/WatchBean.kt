/*
 * Ad-watch reward payload parsed by Gson; the order id may arrive under orderId or order_id.
 */
package com.valvazo.playhouse.model.entity.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WatchBean(
    @SerializedName(value = "adUnitId") private val rawAdUnitId: String? = null,
    val customDataString: String? = null,
    @SerializedName(value = "orderId", alternate = ["order_id"])
    val orderId: String? = null,
) : Serializable {
    /**
     * Absent or null adUnitId yields an empty string, so this is never null.
     */
    val adUnitId: String
        get() = rawAdUnitId ?: ""
}
