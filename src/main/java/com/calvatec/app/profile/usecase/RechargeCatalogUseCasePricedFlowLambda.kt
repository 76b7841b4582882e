/*
 * Scan step that folds each emitted Google price map into the purchase state. Because the scan
 * starts from the initial state and each call copies the previous result, the one-time map and the
 * VIP map are applied in turn, and each keeps the prices the other set.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.GoogleProductPricing
import unnamed.OneTimeProduct
import unnamed.PurchaseState
import unnamed.SubscriptionProduct
import unnamed.withPricing

internal class RechargeCatalogUseCasePricedFlowLambda :
    suspend (PurchaseState, Map<String, GoogleProductPricing>) -> PurchaseState {
    /** 没有 Google 价格的商品保留后台返回的价格。 */

    override suspend fun invoke(state: PurchaseState, prices: Map<String, GoogleProductPricing>): PurchaseState {
        // Prices are looked up by product.product.iapProductId. A product with no entry in the map
        // is returned as the same instance.
        val oneTime = state.oneTime.map { product ->
            val pricing = prices[product.product.iapProductId]
            if (pricing == null) product else product.copy(
                info = product.info.withPricing(pricing)
            )
        }
        val subscriptions = state.subscriptions.map { product ->
            val pricing = prices[product.product.iapProductId]
            if (pricing == null) product else product.copy(
                info = product.info.withPricing(pricing)
            )
        }
        // The selected product is priced on its own because it may not appear in either list. A
        // null selection stays null.
        val selected = state.selected?.let { product ->
            val pricing = prices[product.product.iapProductId]
            if (pricing == null) {
                product
            } else {
                val info = product.info.withPricing(pricing)
                // Each subclass has its own copy, so the branch picks the right one. Both shown
                // product kinds are covered.
                when (product) {
                    is OneTimeProduct -> product.copy(info = info)

                    is SubscriptionProduct -> product.copy(info = info)
                }
            }
        }
        return state.copy(
            oneTime = oneTime,
            subscriptions = subscriptions,
            selected = selected
        )
    }
}
