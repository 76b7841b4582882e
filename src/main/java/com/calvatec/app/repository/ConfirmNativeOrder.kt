/*
 * Confirms a native purchase with the server and returns the confirmed item, throwing ApiException
 * otherwise.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.GoodItemBean

internal suspend fun confirmNativeOrder(
    repository: PaymentOrderRepository,
    orderNo: String,
    purchaseToken: String,
    oldPurchaseToken: String?,
): GoodItemBean {
    val confirmMap = mutableMapOf<String, String>().apply {
        put("order_no", orderNo)
        put("purchase_token", purchaseToken)
        // An empty or null old token leaves the key out entirely.
        if (!oldPurchaseToken.isNullOrEmpty()) {
            put("old_purchase_token", oldPurchaseToken)
        }
    }
    val res = repository.googlePlayPurchaseService.confirm(confirmMap)
    // A null response, a non-200 status, or a 200 without data all end in ApiException.
    if (res?.status == 200) {
        return res.data ?: throw ApiException(message = "result empty", cause = null)
    }
    throw ApiException(status = res?.status, message = res?.message ?: "result empty", cause = null)
}
