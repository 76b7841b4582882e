/*
 * Hands the update's purchases, or an empty list when null, and the pending order to
 * billingManager.
 */
package com.calvatec.app.util

import unnamed.PendingOrder
import unnamed.PurchaseUpdate

internal suspend fun PlayBillingClient.collectPurchases(purchases: PurchaseUpdate, order: PendingOrder) {
    billingManager.handlePurchases(purchases.purchases ?: emptyList(), order.order)
}
