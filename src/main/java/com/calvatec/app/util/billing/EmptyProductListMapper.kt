/*
 * Wraps a billing result in a product details result whose two lists are always empty, so callers
 * get a status without any product data.
 */
package com.calvatec.app.util.billing

import unnamed.BillingResult
import unnamed.ProductDetailsResult

/**
 * Maps a billing result to a product details result with empty product lists.
 */
internal object EmptyProductListMapper : (BillingResult) -> ProductDetailsResult {
  override fun invoke(result: BillingResult): ProductDetailsResult {
    return ProductDetailsResult(
      result,
      listOf(),
      listOf(),
    )
  }
}
