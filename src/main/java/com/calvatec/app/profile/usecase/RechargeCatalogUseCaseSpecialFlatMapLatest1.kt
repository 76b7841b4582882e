/*
 * Re-emits the given request once at start and again on every emission of useCase.rounds. Each
 * round can then refetch the catalog for an unchanged request.
 */
package com.calvatec.app.profile.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import unnamed.ProductRequest

internal class RechargeCatalogUseCaseSpecialFlatMapLatest1(
    private val useCase: RechargeCatalogUseCase
) : suspend (FlowCollector<ProductRequest>, ProductRequest) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ProductRequest>, request: ProductRequest) {
        collector.emitAll(
            useCase.rounds
                .onStart(RechargeCatalogUseCaseRoundsFlowCollector())
                .map { request }
        )
    }
}
