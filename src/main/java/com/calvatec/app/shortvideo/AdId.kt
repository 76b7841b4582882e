/*
 * Gson-mapped record tying an ad unit to an order and episode; orderId is read from either orderId
 * or order_id, and preLoad and epId stay mutable.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo

@Keep
data class AdId(
    val adUnitId: String?,
    var preLoad: Boolean = false,
    val customDataString: String?,
    @SerializedName(value = "orderId", alternate = ["order_id"])
    val orderId: String?,
    var epId: String?,
    val advertisementUnlockInfo: AdvertisementUnlockInfo? = null,
)
