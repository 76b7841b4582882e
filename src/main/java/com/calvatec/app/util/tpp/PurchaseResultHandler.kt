/*
 * Maps a purchase channel event to a PurchaseOutcome and passes it to the PaymentResultHandler
 * callback. A started event suspends until PayResultObserver reports a result for the request's
 * order, which becomes success or failure. Completed, cancelled and failed events map directly.
 */
package com.calvatec.app.util.tpp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class PurchaseResultHandler(
    private val callback: PaymentResultHandler,
    private val purchase: PurchaseLaunchState,
    private val request: PurchaseRequest,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        event: PurchaseChannelEvent,
    ) {
        // If the coroutine is cancelled while waiting for the result, the callback is never
        // invoked.
        val result =
            when (event) {
                PurchaseChannelEvent.ChannelStarted -> {
                    // Suspends until the payment result for this order is reported.
                    val sdkResult =
                        suspendCancellableCoroutine<Result<Unit>> { continuation ->
                            PayResultObserver.observe(request.order) { payResult ->
                                continuation.resume(payResult)
                            }
                        }
                    if (sdkResult.isSuccess) {
                        PurchaseOutcome.PurchaseSucceeded
                    } else {
                        // A failure with no exception message gives an empty reason string, not
                        // null.
                        PurchaseOutcome.PurchaseFailed(sdkResult.exceptionOrNull()?.message.orEmpty())
                    }
                }
                PurchaseChannelEvent.ChannelCompleted -> {
                    PurchaseOutcome.PurchaseCompleted
                }
                PurchaseChannelEvent.ChannelCancelled -> {
                    PurchaseOutcome.PurchaseCancelled
                }
                is PurchaseChannelEvent.ChannelFailed -> {
                    PurchaseOutcome.PurchaseFailed(event.message)
                }
            }
        callback(result)
    }
}
