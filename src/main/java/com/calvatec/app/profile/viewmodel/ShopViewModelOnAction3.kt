/*
 * Launches a purchase through purchaseFlow and dispatches each event it reports:
 * already-subscribed failures go to handleError, subscription successes complete the purchase and
 * ask the screen to refresh, and every other event goes to paymentFailureHandler.
 */
package com.calvatec.app.profile.viewmodel

import com.calvatec.app.R
import com.calvatec.app.profile.usecase.RechargePaymentChannel
import unnamed.DataSource
import unnamed.Logger
import unnamed.PayMethod
import unnamed.ProductItem
import unnamed.PurchaseFailure
import unnamed.PurchaseRequest
import unnamed.PurchaseSubscribeSuccess
import unnamed.ShopEvent

/** Starts a purchase and reacts to each event the purchase flow reports. */
internal suspend fun ShopViewModel.startPurchase(item: ProductItem, payMethod: PayMethod, action: DataSource) {
    // The cast throws if action is not a PurchaseRequest; its extras are passed on to the flow.
    this.purchaseFlow.start(item, payMethod, (action as PurchaseRequest).extras) { event ->
        when {
            // Failures with any other reason fall through to paymentFailureHandler.
            event is PurchaseFailure && event.error.reason == "ERROR_REASON_ALREADY_SUBSCRIBED" -> {
                this.handleError(event.error)
            }
            event is PurchaseSubscribeSuccess -> {
                // Only Google Play purchases are consumed, and this happens before the profile is
                // updated.
                if (event.channel == RechargePaymentChannel.GOOGLE_PLAY) {
                    this.googlePlayHelper.consume()
                }
                this.profileUseCase.onPurchaseSuccess()
                Logger.toast(R.string.wallet_page_payment_success)
                this.events.send(ShopEvent.Refresh)
            }
            else -> {
                this.paymentFailureHandler.handle(event)
            }
        }
    }
}
