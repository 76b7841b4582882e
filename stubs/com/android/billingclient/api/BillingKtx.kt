// Stand-in for Google Play Billing 8's Kotlin extensions (billing-ktx, a host billing service, not served).
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { continuation ->
        queryProductDetailsAsync(params) { billingResult, result ->
            continuation.resume(ProductDetailsResult(billingResult, result.productDetailsList))
        }
    }
