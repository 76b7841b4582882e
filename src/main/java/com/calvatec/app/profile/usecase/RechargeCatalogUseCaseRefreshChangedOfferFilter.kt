/*
 * Filter that lets a resolved pay way through only when its state is not loading and its request
 * is a different object from original. The check is by reference, so an equal but newly built
 * request still passes.
 */
package com.calvatec.app.profile.usecase

import unnamed.PayWayResolver
import unnamed.ProductRequest

internal class RechargeCatalogUseCaseRefreshChangedOfferFilter(
    private val original: ProductRequest
) : suspend (PayWayResolver) -> Boolean {

    override suspend fun invoke(value: PayWayResolver): Boolean {
        return !value.state.loading && value.state.request !== original
    }
}
