/*
 * Starts a purchase through purchaseFlow and turns each reported outcome into a UI action. The
 * policy must be a ProductCatalogState, and its products are passed to the purchase call. A
 * recognized outcome sends one action and returns from the callback. Anything else falls through
 * to paymentFailureHandler, including a Google Play error or a cancellation with a null code.
 */
package com.calvatec.app.shortvideo.recharge

import com.calvatec.app.profile.usecase.RechargePaymentChannel
import com.calvatec.app.profile.usecase.RechargePurchaseErrorStage
import unnamed.OneTimeProduct
import unnamed.PayWayResolver
import unnamed.ProductCatalogState
import unnamed.ProductItem
import unnamed.PurchaseCancel
import unnamed.PurchaseError
import unnamed.PurchaseFailure
import unnamed.PurchaseResultEvent
import unnamed.PurchaseStart
import unnamed.PurchaseSuccess
import unnamed.StateHolder
import unnamed.SubscriptionProduct
import unnamed.ThirdPartyResultEvent

private suspend fun PlayerRechargeViewModel.onAction4(
    channel: ProductItem,
    product: PayWayResolver,
    policy: StateHolder,
    visibility: Boolean,
    sku: String,
) {
    // This cast throws ClassCastException if policy is any other StateHolder.
    val result = (policy as ProductCatalogState).products
    purchaseFlow.purchase(channel, product, result) { outcome ->
        if (outcome is PurchaseStart) {
            val isSubscription = channel is SubscriptionProduct
            // Subscriptions, other channel types and missing bonus values all report a bonus of 0.
            val giftBonus =
                (channel as? OneTimeProduct)?.product?.giftBonus ?: 0
            actions.send(
                PurchaseSuccess(
                    isSubscription,
                    giftBonus,
                    sku,
                    visibility
                )
            )
            return@purchase
        } else if (outcome is PurchaseError && outcome.channel == RechargePaymentChannel.GOOGLE_PLAY && channel is OneTimeProduct) {
            outcome.code?.let { result ->
                actions.send(PurchaseResultEvent(result, outcome.message ?: ""))
                return@purchase
            }
        } else if (outcome is PurchaseFailure && outcome.channel == RechargePaymentChannel.GOOGLE_PLAY && outcome.stage == RechargePurchaseErrorStage.VERIFICATION) {
            // Verification failures always report code -9 with the cause's message, or an empty
            // string.
            actions.send(PurchaseResultEvent(-9, outcome.cause.message ?: ""))
            return@purchase
        } else if (outcome is PurchaseCancel && outcome.channel == RechargePaymentChannel.THIRD_PARTY) {
            return@purchase
        } else if (outcome is PurchaseCancel) {
            outcome.code?.let { result ->
                actions.send(ThirdPartyResultEvent(result, outcome.message ?: ""))
                return@purchase
            }
        }
        paymentFailureHandler.handle(outcome)
    }
}
