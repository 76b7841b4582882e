/*
 * Handles a failed Google Play payment for the current shop purchase. It clears only the pending
 * Google proof, shows the message as a wallet error and tracks a FAILURE event.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGooglePayFailedRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 2,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePayFailed",
    /* signature = */ "onShopGooglePayFailed(Ljava/lang/String;Ljava/lang/String;)V",
    /* flags = */ 0,
), Function2<String, String, Unit> {

    /**
     * ShopGooglePurchaseCaptureJob also calls this directly when Play services are unavailable.
     */
    override operator fun invoke(gameShopOrderId: String, message: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        if (purchase.stage != GameShopPurchaseStage.WAITING_FOR_GOOGLE || purchase.orderId != gameShopOrderId) return

        vm.pendingGoogleProof.value = null
        // The purchase keeps stage WAITING_FOR_GOOGLE, so a later callback for the same order
        // still passes the guard.
        vm.walletState.value = vm.walletState.value.copy(errorMessage = message, statusMessage = null)

        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "FAILURE",
            "gameShopOrderId" to gameShopOrderId,
            "productId" to purchase.productId,
            "errorMessage" to message,
        )
    }
}
