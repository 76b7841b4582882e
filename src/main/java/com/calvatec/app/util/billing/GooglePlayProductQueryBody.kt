/*
 * Validates the requested product ids and their shared type, builds a Product for each id and
 * sends them to bgm as a QueryRequest. Each failed check is reported through
 * CoroutineErrors.illegalArgument and returns null instead of querying.
 */
package com.calvatec.app.util.billing

import com.google.android.gms.internal.play_billing.zzbt

import unnamed.CoroutineErrors
import unnamed.Product
import unnamed.ProductBuilder
import unnamed.ProductDetailsResult
import unnamed.ProductParams
import unnamed.QueryRequest

/**
 * Suspend function to query for the relevant product details.
 */
internal suspend fun BillingSession.GooglePlayProductQueryBody(
  products: List<String>,
  productType: String?,
): ProductDetailsResult? {
  // The client is awaited before any validation, so even invalid input suspends until a client is
  // available.
  val billingClient = journal.awaitClient()

  val productList: List<Product> =
    products.map {
      val builder = ProductBuilder(4.toByte())
      builder.productId = it
      builder.productType = productType
      if ("first_party" == builder.productType) {
        CoroutineErrors.illegalArgument("Serialized doc id must be provided for first party products.")
        // Because map is inline, this return leaves the whole function, not just the lambda. Every
        // product gets the same type, so a first_party type rejects the entire request.
        return null
      }
      if (builder.productId == null) {
        CoroutineErrors.illegalArgument("Product id must be provided.")
        return null
      }
      Product(builder)
    }

  // Validate the product list.
  if (productList.isEmpty()) {
    CoroutineErrors.illegalArgument("Product list cannot be empty.")
    return null
  }

  if (productList.map { it.productType }.toSet().filter { "play_pass_subs" != it }.count() > 1) {
    CoroutineErrors.illegalArgument("All products should be of the same product type.")
    return null
  }

  val immutableProducts = zzbt.zzj(productList)

  if (immutableProducts == null) {
    CoroutineErrors.illegalArgument("Product list must be set to a non empty list.")
    return null
  }

  val params = ProductParams()
  params.productList = immutableProducts

  // Execute via billing manager.
  return bgm.execute(QueryRequest(billingClient, params, 8.toByte()))
}
