/*
 * Starts a purchase for one product through billingManager, passing the request's orderId and a
 * PurchaseCallback built from this client and the product.
 */
package com.calvatec.app.util

import unnamed.BillingProduct
import unnamed.PurchaseCallback
import unnamed.PurchaseRequest

internal suspend fun PlayBillingClient.querySubscriptions(request: BillingProduct, token: PurchaseRequest) {
    // Anything that is not a subscription is handled as an in-app product
    val productType = if (request.productType == "subs") "subs" else "inapp"
    billingManager.startPurchase(productType, request, token.orderId, PurchaseCallback(this, request, 15))
}
