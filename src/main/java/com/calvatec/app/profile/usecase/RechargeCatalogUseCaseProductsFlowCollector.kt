/*
 * onStart body that emits a loading PurchaseState for the request before payment methods are
 * fetched. The collector sees loading at once, and every other field takes its PurchaseState
 * default.
 */
package com.calvatec.app.profile.usecase

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProductRequest
import unnamed.PurchaseState

internal class RechargeCatalogUseCaseProductsFlowCollector(
    private val request: ProductRequest
) : suspend (FlowCollector<PurchaseState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseState>) {
        collector.emit(
            value = PurchaseState(request = request, loading = true)
        )
    }
}
