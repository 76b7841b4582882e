/*
 * Consumes a purchase by token. After awaiting the client, it sends ConsumeParams to consume and
 * suspends until the ResultCallback delivers a ConsumeResult. It returns that result's billing
 * result, or null when the token is missing.
 */
package com.calvatec.app.util.billing

import unnamed.BillingClientHolder
import unnamed.BillingResult
import unnamed.ChapterMatcher
import unnamed.ConsumeParams
import unnamed.ConsumeResult
import unnamed.CoroutineErrors
import unnamed.ResultCallback

/**
 * Suspend function to consume the Google Play in app purchase.
 */
internal suspend fun BillingClientHolder.GooglePlayPurchaseCompletionBody(
  token: String?
): BillingResult? {
  val billingClient = clientProvider.awaitClient()

  if (token == null) {
    CoroutineErrors.illegalArgument("Purchase token must be set")
    return null
  }

  val params = ConsumeParams()
  params.purchaseToken = token

  val deferredResult = ChapterMatcher.createDeferred()

  val listener = ResultCallback()

  listener.deferred = deferredResult

  // Execute via the billing client.
  billingClient.consume(listener, params)
  // The cast throws ClassCastException if the deferred is completed with anything other than a
  // ConsumeResult.
  return (deferredResult.awaitValue() as ConsumeResult).billingResult
}
