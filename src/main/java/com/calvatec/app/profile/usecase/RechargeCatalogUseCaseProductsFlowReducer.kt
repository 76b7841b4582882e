/*
 * Reducer that keeps already loaded content while non-loaded states for the same request arrive.
 */
package com.calvatec.app.profile.usecase

import unnamed.PurchaseState

internal class RechargeCatalogUseCaseProductsFlowReducer : suspend (PurchaseState, PurchaseState) -> PurchaseState {
    override suspend fun invoke(previous: PurchaseState, next: PurchaseState): PurchaseState {
        // For example, with a loaded previous state and a next state for an equal request that
        // only carries loading or error, the lists and prices stay and only request, loading and
        // error change. A loaded next state or a different request replaces the state outright.
        return if (next.loaded || next.request != previous.request) {
            next
        } else {
            previous.copy(
                request = next.request,
                loading = next.loading,
                error = next.error
            )
        }
    }
}
