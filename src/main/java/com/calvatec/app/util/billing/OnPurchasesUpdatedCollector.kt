/*
 * Wraps one purchase update and, when run, emits it into the owning BillingManager's updates
 * stream.
 */
package com.calvatec.app.util.billing

import com.calvatec.app.util.billing.BillingManager
import unnamed.PurchaseUpdate

internal class OnPurchasesUpdatedCollector(
    private val owner: BillingManager,
    private val purchases: PurchaseUpdate,
) {
    /**
     * Suspends until emit returns; each call emits the same stored update again.
     */
    suspend fun run() {
        owner.updates.emit(value = purchases)
    }
}
