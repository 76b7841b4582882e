/*
 * Holds one third-party payment order response as nullable strings, and is Serializable.
 */
package com.valvazo.playhouse.model.entity.pay.third

import java.io.Serializable

data class ThirdPayOrderInfo(
    val orderNo: String?,
    val thridRespInfo: String?,
    val paymentIntentId: String?,
    val clientSecret: String?,
    val amount: String?,
    val currency: String?,
    val returnUrl: String?,
    val nextAction: String?,
    val checkoutUrl: String?
):Serializable{

    fun isOrderFail(): Boolean {
        // Any one of these four being non-null counts as not failed; amount, currency and the URL
        // fields play no part.
        return orderNo == null && thridRespInfo == null && clientSecret == null && paymentIntentId == null;
    }
}
