/*
 * Collects billingEvents.purchaseUpdates with a BillingEventCollector tagged 0, and never returns
 * normally.
 */
package com.calvatec.app.util

internal suspend fun PlayBillingClient.collectStarted(): Nothing {
    billingEvents.purchaseUpdates.collect(BillingEventCollector(this, 0))
}
