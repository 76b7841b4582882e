/*
 * Handles a Google Play payment reported as pending for the current shop purchase. Under the same
 * guard as the other payment callbacks, it clears both pending flows and the purchase itself. It
 * then swaps any wallet error for a status note and tracks a PENDING event.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGooglePayPendingRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 1,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePayPending",
    /* signature = */ "onShopGooglePayPending(Ljava/lang/String;)V",
    /* flags = */ 0,
), Function1<String, Unit> {

    override operator fun invoke(gameShopOrderId: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        if (purchase.stage != GameShopPurchaseStage.WAITING_FOR_GOOGLE || purchase.orderId != gameShopOrderId) return

        vm.pendingGoogleProof.value = null
        vm.pendingPurchaseFlow.value = null
        // With the purchase set to null, later callbacks for this order return early, and the shop
        // is free for the new order the note offers.
        vm.setShopPurchase(null)
        vm.walletState.value = vm.walletState.value.copy(errorMessage = null, statusMessage = "Payment is pending in Google Play. You can place another order.")

        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "PENDING",
            "gameShopOrderId" to gameShopOrderId,
            "productId" to purchase.productId,
        )
    }
}
