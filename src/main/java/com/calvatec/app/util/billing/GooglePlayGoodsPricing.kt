/*
 * Fetches Play product details for a goods item after waiting for a connected client. The item
 * decides whether the product is queried as a subscription or as a one-time product. queryFlow
 * wraps the same lookup as a cold flow.
 */
package com.calvatec.app.util.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Looks up the Google Play product details that carry the price of a goods item. */
class GooglePlayGoodsPricing(
    private val connection: GooglePlayConnection,
) {
    /**
     * Each collection of this cold flow runs a new query and emits exactly one value, which may be
     * null.
     */
    fun queryFlow(goods: GoodItemBean): Flow<ProductDetails?> = flow {
        emit(query(goods))
    }

    suspend fun query(goods: GoodItemBean): ProductDetails? {
        val productId = goods.productId
        val client = connection.awaitClient()
        return query(goods.isSubscription, productId, client)
    }

    private suspend fun query(
        subscription: Boolean,
        productId: String,
        client: BillingClient,
    ): ProductDetails? {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(if (subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        // Only one product is requested, so the first entry is taken; the result is null when Play
        // returns no list or an empty one.
        return client.queryProductDetails(params).productDetailsList?.firstOrNull()
    }
}
