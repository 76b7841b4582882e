/*
 * Builds the purchase-state flow for one request. A loading state is emitted first through
 * onStart, then payment methods are fetched. Each payment-method result starts the goods fetch and
 * pricing.
 */
package com.calvatec.app.profile.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import unnamed.ProductRequest
import unnamed.PurchaseState
import unnamed.asResult

internal class RechargeCatalogUseCaseSpecialFlatMapLatest2(
    private val useCase: RechargeCatalogUseCase
) : suspend (FlowCollector<PurchaseState>, ProductRequest) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseState>, request: ProductRequest) {
        // onStart sits after transformLatest, so the loading state goes out before
        // fetchPaymentMethods is collected. A newer payment-method result cancels the goods flow
        // of the older one.
        collector.emitAll(
            useCase.repository.fetchPaymentMethods()
                .asResult()
                .transformLatest(RechargeCatalogUseCaseProductsFlatMapLatest(useCase, request))
                .onStart(RechargeCatalogUseCaseProductsFlowCollector(request))
        )
    }
}
