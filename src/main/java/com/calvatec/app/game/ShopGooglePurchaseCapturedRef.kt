/*
 * Callback bound to a GameViewModel that receives a captured Google purchase proof. It accepts the
 * proof only when the current shop purchase is waiting for Google and its expected googleOrder
 * matches the proof's shop order id, pay order id and IAP product id. On a match, it moves the
 * purchase to CONFIRM_GOOGLE with the proof attached and publishes the proof through
 * pendingPurchaseFlow.
 */
package com.calvatec.app.game

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.GameShopGooglePurchaseProof

internal class ShopGooglePurchaseCapturedRef(viewModel: GameViewModel) : FunctionReferenceImpl(
    /* arity = */ 1,
    /* receiver = */ viewModel,
    /* owner = */ GameViewModel::class.java,
    /* name = */ "onShopGooglePurchaseCaptured",
    /* signature = */ "onShopGooglePurchaseCaptured(Lcom/calvatec/app/game/shop/GameShopGooglePurchaseProof;)V",
    /* flags = */ 0,
), Function1<GameShopGooglePurchaseProof, Unit> {

    override operator fun invoke(proof: GameShopGooglePurchaseProof): Unit {
        val vm = receiver as GameViewModel
        val capturedOrderId = proof.gameShopOrderId
        val purchase = vm.shopPurchase
        val expectedProof = purchase?.googleOrder

        // All three ids must match. A proof for another order, or one arriving after the stage has
        // moved on, leaves every state untouched.
        val matchesExpectedProof =
            purchase != null &&
                purchase.stage == GameShopPurchaseStage.WAITING_FOR_GOOGLE &&
                expectedProof != null &&
                expectedProof.gameShopOrderId == capturedOrderId &&
                expectedProof.payOrderId == proof.payOrderId &&
                expectedProof.iapProductId == proof.iapProductId

        if (purchase == null || !matchesExpectedProof) return

        vm.pendingGoogleProof.value = null
        vm.setShopPurchase(purchase.copy(stage = GameShopPurchaseStage.CONFIRM_GOOGLE, purchaseProof = proof))
        vm.pendingPurchaseFlow.value = proof

        // The event reports the product of the purchase from before the copy; the stage change
        // does not alter productId.
        GameViewModel.trackEvent(
            "shop_payment",
            "status" to "PURCHASE_CAPTURED",
            "gameShopOrderId" to capturedOrderId,
            "productId" to purchase.productId,
        )
    }
}
