/*
 * Starts a Google Play payment for the order held in orderFlow, using the activity's
 * GooglePaymentController. It first clears a pending Google proof for this order. It then builds
 * five callbacks bound to the GameViewModel and hands them to the observers. When no payment is
 * running, it claims the controller for this order with a fresh request id. It then either reports
 * that Play services are unavailable or sends the pay request on the io scheduler, with results
 * delivered on the main thread.
 */
package com.calvatec.app.game

import unnamed.GameShopGooglePurchaseOrder
import unnamed.GooglePaymentController
import unnamed.MainThreadSchedulers
import unnamed.PlayServicesUtil
import unnamed.PurchaseProofObserver
import unnamed.PurchaseStepHandler
import unnamed.SchedulerProvider
import unnamed.ValueState

internal class ShopGooglePurchaseCaptureJob(
    private val activity: GameHostActivity,
    private val orderFlow: ValueState<GameShopGooglePurchaseOrder?>,
) {
    fun run() {
        val order = orderFlow.value ?: return
        val orderId = order.gameShopOrderId
        val pendingGoogleProof = activity.gameViewModel.pendingGoogleProof
        // Only a proof for this same order is cleared; a proof for another order is kept.
        if (pendingGoogleProof.value?.gameShopOrderId == orderId) pendingGoogleProof.value = null

        val controller = activity.googlePaymentController.value
        val onPurchaseCaptured = ShopGooglePurchaseCapturedRef(activity.gameViewModel)
        val onPurchaseProofFailed = ShopGooglePurchaseProofFailedRef(activity.gameViewModel)
        val onPayPending = ShopGooglePayPendingRef(activity.gameViewModel)
        val onPayCancelled = ShopGooglePayCancelledRef(activity.gameViewModel)
        val onPayFailed = ShopGooglePayFailedRef(activity.gameViewModel)

        // A new payment starts only while no other order is being paid.
        if (controller.payingOrderId == null) {
            // payingOrderId is set before any request goes out, so a second run before it is
            // cleared finds the controller busy and does nothing.
            controller.payingOrderId = orderId
            // Each attempt draws a new id from the shared counter. The id is stored on the
            // controller and in latestPayRequestId, and both observers receive it.
            val requestId = GooglePaymentController.requestCounter.incrementAndGet()
            controller.payRequestId = requestId
            controller.payOrderId = order.payOrderId
            GooglePaymentController.latestPayRequestId.set(requestId)
            if (!PlayServicesUtil.isAvailable(controller.context)) {
                // The failure callback fires only if isCurrentRequest accepts this request id and
                // order.
                if (controller.isCurrentRequest(requestId, order)) {
                    onPayFailed(orderId, "Google Play services are unavailable")
                }
            } else {
                // The shop order id goes along with the pay token so that the payment request
                // carries it.
                val params = linkedMapOf("game_shop_order_id" to orderId, "pay_method_code" to "native")
                val observer = controller.payApi.requestPay(order.payToken, "PAY_ORDER_FROM_SCENE_GAME_SHOP", params)
                    .subscribeOn(SchedulerProvider.io)
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(
                        PurchaseProofObserver(controller, requestId, order, onPayFailed, onPurchaseCaptured, onPurchaseProofFailed, onPayPending, onPayCancelled),
                        PurchaseStepHandler(controller, requestId, order, onPayFailed),
                    )
                // The subscription is kept in controller.disposables rather than held by this job.
                controller.disposables.add(observer)
            }
        }
    }
}
