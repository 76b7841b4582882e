/*
 * Holds an order number that Gson reads from orderNo or order_no; it may be null.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

data class NativePayOrderInfo(
    @SerializedName(value = "orderNo", alternate = ["order_no"])
    val orderNo: String?
)
