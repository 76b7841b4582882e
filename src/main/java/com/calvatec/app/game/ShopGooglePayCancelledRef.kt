/*
 * Handles a cancelled Google Play payment for the current shop purchase. When that purchase is
 * waiting for Google with the same order id, it clears both pending flows and the purchase and
 * tracks a CANCELED event.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGooglePayCancelledRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 1,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePayCancelled",
    /* signature = */ "onShopGooglePayCancelled(Ljava/lang/String;)V",
    /* flags = */ 0,
), Function1<String, Unit> {

    override operator fun invoke(gameShopOrderId: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        if (purchase.stage != GameShopPurchaseStage.WAITING_FOR_GOOGLE || purchase.orderId != gameShopOrderId) return

        vm.pendingGoogleProof.value = null
        vm.pendingPurchaseFlow.value = null
        vm.setShopPurchase(null)
        // Only the error is cleared. Any statusMessage already shown stays, unlike in the pending
        // handler.
        vm.walletState.value = vm.walletState.value.copy(errorMessage = null)

        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "CANCELED",
            "gameShopOrderId" to gameShopOrderId,
            "productId" to purchase.productId,
        )
    }
}
