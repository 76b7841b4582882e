/*
 * Queries purchases of one product type by scheduling a PurchasesQueryTask with a TimeoutTask and
 * bridging the ResultCallback into a deferred that the caller awaits. A missing type is reported
 * and yields null before anything is scheduled.
 */
package com.calvatec.app.util.billing

import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzie

import unnamed.BillingConnection
import unnamed.ChapterMatcher
import unnamed.CoroutineErrors
import unnamed.PurchaseResult
import unnamed.PurchasesQueryTask
import unnamed.ResultCallback
import unnamed.TimeoutTask

/**
 * Suspend function to query the purchases of the given product type.
 */
internal suspend fun BillingSession.GooglePlayPurchaseQueryBody(type: String?): PurchaseResult? {

  val billingClient = journal.awaitClient()
  if (type == null) {
    CoroutineErrors.illegalArgument("Product type must be set")
    return null
  }

  // Execute via the billing client.
  val deferredResult = ChapterMatcher.createDeferred()

  val listener = ResultCallback()

  listener.deferred = deferredResult

  // If the query could not be scheduled, report the failure with an empty purchase list.
  if (BillingConnection.executeAsync(
      PurchasesQueryTask(billingClient, listener, type, 2.toByte()),
      30000L,
      TimeoutTask(billingClient, listener, 14.toByte()),
      billingClient.responseHandler(),
      billingClient.taskExecutor(),
    ) == null
  ) {
    // Calling the listener directly completes the deferred, so the await below does not hang when
    // executeAsync returned null.
    val result = billingClient.connectionErrorResult()
    billingClient.logFailure(9, result, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC)
    listener.onPurchasesResponse(result, zzbt.zzk())
  }

  // Suspends until the listener completes the deferred, either from the scheduled task or from the
  // failure path above.
  return deferredResult.awaitValue() as PurchaseResult?
}
