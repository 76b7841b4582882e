/*
 * Handles a failed server confirmation of a captured Google purchase. It acts only on the current
 * purchase with this order id in CONFIRM_GOOGLE. It clears pendingPurchaseFlow, shows the message
 * as a wallet error and tracks a CONFIRM_FAILURE event that carries the stored proof's ids.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGoogleConfirmationFailedRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 2,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGoogleConfirmationFailed",
    /* signature = */ "onShopGoogleConfirmationFailed(Ljava/lang/String;Ljava/lang/String;)V",
    /* flags = */ 0,
), Function2<String, String, Unit> {

    override operator fun invoke(gameShopOrderId: String, message: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        if (purchase.orderId != gameShopOrderId || purchase.stage != GameShopPurchaseStage.CONFIRM_GOOGLE) return

        // The purchase keeps stage CONFIRM_GOOGLE and its proof, and pendingGoogleProof is
        // untouched. This matches the logged retry_same_purchase_token fallback.
        vm.pendingPurchaseFlow.value = null
        vm.walletState.value = vm.walletState.value.copy(errorMessage = message, statusMessage = null)

        // The proof ids are read through ?., so a purchase without purchaseProof logs nulls for
        // them.
        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "CONFIRM_FAILURE",
            "gameShopOrderId" to gameShopOrderId,
            "productId" to purchase.productId,
            "payOrderId" to purchase.purchaseProof?.payOrderId,
            "iapProductId" to purchase.purchaseProof?.iapProductId,
            "errorMessage" to message,
            "fallback" to "retry_same_purchase_token",
        )
    }
}
