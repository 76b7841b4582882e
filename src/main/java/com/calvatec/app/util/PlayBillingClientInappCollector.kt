/*
 * Collects billingEvents.productRequests with a BillingEventCollector tagged 1, and never returns
 * normally.
 */
package com.calvatec.app.util

internal suspend fun PlayBillingClient.collectInapp(): Nothing {
    billingEvents.productRequests.collect(BillingEventCollector(this, 1))
}
