/*
 * Handles a successful server confirmation of a Google purchase. Only when the current purchase
 * has this order id and is in CONFIRM_GOOGLE does it clear both pending flows. It then stores the
 * purchase in POLL_ORDER before calling resetShopPurchase.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShopGooglePayConfirmedRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 1,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePayConfirmed",
    /* signature = */ "onShopGooglePayConfirmed(Ljava/lang/String;)V",
    /* flags = */ 0,
), Function1<String, Unit> {

    override operator fun invoke(gameShopOrderId: String): Unit {
        val vm = receiver as GameViewModel
        val purchase = vm.shopPurchase ?: return
        if (purchase.orderId != gameShopOrderId || purchase.stage != GameShopPurchaseStage.CONFIRM_GOOGLE) return

        vm.pendingPurchaseFlow.value = null
        vm.pendingGoogleProof.value = null
        vm.setShopPurchase(purchase.copy(stage = GameShopPurchaseStage.POLL_ORDER))
        vm.resetShopPurchase()
    }
}
