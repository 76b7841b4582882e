/*
 * Sorts purchase events: a PurchaseStart may refresh the profile, is logged, and ends in a
 * PurchaseResult event flagging whether an order is still pending; every other event goes to the
 * payment failure handler.
 */
package com.calvatec.app.vip.viewmodel

import com.calvatec.app.R
import unnamed.Logger
import unnamed.PurchaseEvent
import unnamed.PurchaseResult
import unnamed.PurchaseStart

suspend fun handlePurchaseEvent(viewModel: VipComposeViewModel, event: PurchaseEvent) {
    when (event) {
        is PurchaseStart -> {
            if (viewModel.vipStateHolder.state().pendingOrder == null) {
                viewModel.profileFlow.refresh()
            }
            Logger.d(R.string.vip_page_successful_purchase)
            // State is read again instead of reusing the earlier check, so the flag reflects the
            // state as it stands after refresh returns.
            viewModel.eventFlow.emit(PurchaseResult(viewModel.vipStateHolder.state().pendingOrder != null))
        }

        else -> {
            viewModel.paymentFailureHandler.handle(event)
        }
    }
}
