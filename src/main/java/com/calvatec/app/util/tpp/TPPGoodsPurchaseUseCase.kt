/*
 * Drives a third-party payment to one final outcome event. A child coroutine runs the purchase
 * flow. Its states either fail a shared deferred result or start a single confirmation step, which
 * asks the user and then verifies the order through the repository. The caller's onEvent receives
 * the confirm prompt, loading toggles and the outcome, and afterwards the flow is cancelled.
 */
package com.calvatec.app.util.tpp

import com.calvatec.app.repository.PaymentOrderRepository
import com.galrabex.androidktx.util.SentryManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.PaymentCancelled
import unnamed.PaymentFailed
import unnamed.PaymentLoading
import unnamed.PaymentSucceeded
import unnamed.PurchaseFlowDismissed
import unnamed.PurchaseFlowError
import unnamed.PurchaseFlowProcessing
import unnamed.PurchaseFlowSucceeded
import unnamed.ShowPaymentConfirm
import unnamed.TPPPaymentInfo
import unnamed.TPPPurchaseFlow

open class TPPGoodsPurchaseUseCase constructor(
    private val paymentOrderRepository: PaymentOrderRepository,
    private val purchaseFlow: TPPPurchaseFlow
) {

    suspend fun awaitPaymentResult(
        paymentInfo: TPPPaymentInfo,
        onEvent: suspend (Any) -> Unit
    ) = coroutineScope<Unit> {

        val result = CompletableDeferred<Any>()
        // Keeps confirmPayment to one run even if the flow reports success, dismissal and
        // processing in turn.
        var confirmStarted = false
        var loadingShown = false

        // Asks the user to confirm the payment, then checks the order with the server once
        suspend fun confirmPayment() {
            if (confirmStarted || result.isCompleted) return
            confirmStarted = true

            // Tying the deferred to a parent Job lets cancellation of that job end a pending wait
            // for the user's answer.
            val confirmDeferred = CompletableDeferred<Boolean>(coroutineContext[Job])
            onEvent(ShowPaymentConfirm { confirmDeferred.complete(it) })

            if (!confirmDeferred.await()) {
                result.complete(PaymentCancelled)
                return
            }
            // Checked again because a flow error may have completed the result while the user was
            // deciding.
            if (result.isCompleted) return

            loadingShown = true
            onEvent(PaymentLoading(true))

            // Any non-cancellation exception becomes null and so ends as PaymentFailed, while
            // cancellation is rethrown so the scope can stop.
            val confirmOrderInfo = try {
                paymentOrderRepository.confirmThirdPayOrder(
                    paymentInfo.orderInfo,
                    paymentInfo.payWayInfo.methodCode ?: ""
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            // Only thirdPartyPaySuccess equal to true succeeds, and null info gives PaymentFailed
            // without a message.
            result.complete(
                if (confirmOrderInfo?.thirdPartyPaySuccess == true) PaymentSucceeded(confirmOrderInfo)
                else PaymentFailed()
            )
        }

        try {
            launch {
                purchaseFlow.launchPurchase(paymentInfo) { state ->
                    if (result.isCompleted) return@launchPurchase
                    when (state) {
                        PurchaseFlowSucceeded, PurchaseFlowDismissed, PurchaseFlowProcessing -> confirmPayment()
                        is PurchaseFlowError -> {
                            val message = state.message
                            // complete returns false once a result exists, so only the first
                            // outcome is logged.
                            if (result.complete(PaymentFailed(message))) {
                                SentryManager.info("TPP", "payment error: $message")
                            }
                        }
                    }
                }
            }

            onEvent(result.await())
        } finally {
            // Stops the purchase flow and hides the loading state if it was shown
            coroutineContext.cancelChildren()
            // Set only after the user confirmed, so this hide always pairs with an earlier show.
            if (loadingShown) {
                onEvent(PaymentLoading(false))
            }
        }
    }
}
