/*
 * Starts server confirmation of the captured Google purchase proof held in confirmFlow. It first
 * clears pendingPurchaseFlow when it holds this same order. When the controller has no
 * confirmation running, it claims the controller for this order and sends the purchase token and
 * pay order id to PurchaseConfirmApi on the io scheduler. Results come back on the main thread,
 * where the first PurchaseStepHandler gets the confirmed callback and the second gets the
 * confirmation-failed callback.
 */
package com.calvatec.app.game

import unnamed.GameShopGooglePurchaseProof
import unnamed.MainThreadSchedulers
import unnamed.PurchaseConfirmApi
import unnamed.PurchaseStepHandler
import unnamed.SchedulerProvider
import unnamed.ValueState

internal class ShopGoogleConfirmJob(
    private val activity: GameHostActivity,
    private val confirmFlow: ValueState<GameShopGooglePurchaseProof?>,
) {
    fun run() {
        val proof = confirmFlow.value ?: return
        val orderId = proof.gameShopOrderId
        val pendingPurchaseFlow = activity.gameViewModel.pendingPurchaseFlow
        if (pendingPurchaseFlow.value?.gameShopOrderId == orderId) pendingPurchaseFlow.value = null

        val controller = activity.googlePaymentController.value
        val onPayConfirmed = ShopGooglePayConfirmedRef(activity.gameViewModel)
        val onConfirmationFailed = ShopGoogleConfirmationFailedRef(activity.gameViewModel)

        // A confirmation starts only while no other order is being confirmed.
        if (controller.confirmingOrderId == null) {
            // confirmingOrderId is set before the call, so another run sees the controller as
            // busy.
            controller.confirmingOrderId = orderId
            // Unlike the pay path, no new id is drawn here; the controller's current
            // confirmRequestId is captured and passed to both handlers.
            val confirmRequestId = controller.confirmRequestId
            val observer = PurchaseConfirmApi.confirm(proof.purchaseToken, proof.payOrderId)
                .subscribeOn(SchedulerProvider.io)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    PurchaseStepHandler(controller, proof, confirmRequestId, onPayConfirmed, 2.toByte()),
                    PurchaseStepHandler(confirmRequestId, controller, proof, onConfirmationFailed),
                )
            controller.disposables.add(observer)
        }
    }
}
