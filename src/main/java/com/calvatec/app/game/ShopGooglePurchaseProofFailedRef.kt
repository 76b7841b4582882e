/*
 * Handles a failed proof capture for the current shop purchase of a GameViewModel. It acts only
 * when that purchase is waiting for Google with the same order id. It then shows the message as a
 * wallet error and moves the purchase to POLL_ORDER instead of asking for another purchase.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGooglePurchaseProofFailedRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 2,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePurchaseProofFailed",
    /* signature = */ "onShopGooglePurchaseProofFailed(Ljava/lang/String;Ljava/lang/String;)V",
    /* flags = */ 0,
), Function2<String, String, Unit> {

    override operator fun invoke(gameShopOrderId: String, message: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        // A purchase that is absent, in another stage or for another order makes this callback a
        // no-op.
        if (purchase.stage != GameShopPurchaseStage.WAITING_FOR_GOOGLE || purchase.orderId != gameShopOrderId) return

        vm.pendingGoogleProof.value = null
        val pollPurchase = purchase.copy(stage = GameShopPurchaseStage.POLL_ORDER)
        vm.setShopPurchase(pollPurchase)
        vm.walletState.value = vm.walletState.value.copy(errorMessage = message, statusMessage = null)

        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "PURCHASE_PROOF_FAILURE",
            "gameShopOrderId" to gameShopOrderId,
            "productId" to purchase.productId,
            "fallback" to "poll_order_without_repurchase",
        )
        // resetShopPurchase runs only after the POLL_ORDER copy is stored and the failure is
        // tracked.
        vm.resetShopPurchase()
    }
}
