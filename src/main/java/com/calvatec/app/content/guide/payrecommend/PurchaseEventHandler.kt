/*
 * Turns each purchase event into analytics calls, view-model loading and channel changes, and UI
 * events emitted on the use case's eventFlow. The handler runs as a suspend extension because it
 * suspends while emitting to that flow. The channel argument decides which price is reported, the
 * flags on the cancel event, and whether failures go straight to the UI. All failures go through
 * reportFailure, with directUi and allowRetry set from the channel or the error stage.
 */
package com.calvatec.app.content.guide.payrecommend

import com.calvatec.app.profile.usecase.RechargePaymentChannel
import com.calvatec.app.profile.usecase.RechargePurchaseErrorStage
import unnamed.HideDialog
import unnamed.OrderErrorEvent
import unnamed.PayRecommendViewModel
import unnamed.PurchaseCancel
import unnamed.PurchaseCancelledEvent
import unnamed.PurchaseDetail
import unnamed.PurchaseDetailEvent
import unnamed.PurchaseError
import unnamed.PurchaseEvent
import unnamed.PurchaseIdle
import unnamed.PurchaseProcessing
import unnamed.PurchaseStageError
import unnamed.PurchaseStart
import unnamed.PurchaseSuccess
import unnamed.PurchaseTracker
import unnamed.PurchaseUpdate
import unnamed.PurchaseUpdateEvent
import unnamed.SubscriptionProduct

internal suspend fun PayRecommendGoodsUseCase.handlePurchaseEvent(
    event: PurchaseEvent,
    viewModel: PayRecommendViewModel,
    channel: PayRecommendPaymentChannel,
) {
    when (event) {
        is PurchaseStart -> {
            val goods = viewModel.selectedGoods().goods
            // A coupon id of "0" is reported as an empty string; any other id is passed through
            // unchanged.
            val coupon = viewModel.config.couponId.takeIf { it != "0" }.orEmpty()
            if (viewModel.selectedGoods() is SubscriptionProduct) {
                val lanlatiaPrice =
                    goods.lanlatiaGoods?.lanlatiaSubscriptionGoods?.price
                // Third-party subscriptions are charged at the Lanlatia price when one is set.
                val orderPrice =
                    if (channel == PayRecommendPaymentChannel.THIRD_PARTY && lanlatiaPrice != null && lanlatiaPrice > 0.0) {
                        lanlatiaPrice
                    } else {
                        goods.price
                    }
                // toInt truncates the price, so an order price of 9.99 is reported as 9.
                PurchaseTracker.report(
                    PurchaseTracker.buildPurchaseEvent(
                        "SUBSCRIPTION",
                        orderPrice.toInt(),
                        coupon,
                        purchaseId = goods.id,
                    ),
                )
            } else {
                // One-time products always report goods.price, whatever the channel.
                PurchaseTracker.trackPurchase(goods.price.toInt(), goods.id, coupon)
            }
            // HideDialog is emitted for both product kinds, after the tracking call has run.
            eventFlow.emit(HideDialog)
        }

        is PurchaseProcessing -> viewModel.setLoading(true)
        is PurchaseUpdate ->
            eventFlow.emit(
                PurchaseUpdateEvent(event.value),
            )

        is PurchaseDetail ->
            eventFlow.emit(
                PurchaseDetailEvent(event.first, event.second),
            )

        is PurchaseCancel -> {
            // The two flags are opposites: the tracking flag is true only for THIRD_PARTY, while
            // the cancelled event's flag is true only for NATIVE.
            viewModel.trackEvent("payunlock_order_pay_cancel", channel == PayRecommendPaymentChannel.THIRD_PARTY)
            eventFlow.emit(
                PurchaseCancelledEvent(channel == PayRecommendPaymentChannel.NATIVE),
            )
        }

        is PurchaseError ->
            reportFailure(
                viewModel = viewModel,
                channel = channel,
                errorMessage = event.errorMessage,
                directUi = channel == PayRecommendPaymentChannel.THIRD_PARTY,
                failureType = event.errorCode,
            )

        is PurchaseStageError ->
            when (event.stage) {
                RechargePurchaseErrorStage.ORDER -> {
                    viewModel.setLoading(true)
                    // A null or blank reason becomes null, so OrderErrorEvent is emitted only when
                    // the server sent a reason. reportFailure runs either way, with no message and
                    // directUi set to true.
                    val serverMessage = event.errorInfo.reason?.takeIf { it.isNotBlank() }
                    if (serverMessage != null) {
                        eventFlow.emit(
                            OrderErrorEvent(event.errorInfo),
                        )
                    }
                    reportFailure(
                        viewModel = viewModel,
                        channel = channel,
                        errorMessage = null,
                        directUi = true,
                    )
                }

                else -> {
                    // A retry is offered only when the failure happened at the VERIFICATION stage;
                    // any other non-ORDER stage reports the error's message without one.
                    reportFailure(
                        viewModel = viewModel,
                        channel = channel,
                        errorMessage = event.error.message,
                        allowRetry = event.stage == RechargePurchaseErrorStage.VERIFICATION,
                    )
                }
            }

        PurchaseIdle -> {}
        is PurchaseSuccess -> {
            // The channel is selected on every success, but loading is cleared and a store
            // purchase tracked only when the event's own channel is GOOGLE_PLAY.
            viewModel.selectChannel(channel)
            if (event.channel == RechargePaymentChannel.GOOGLE_PLAY) {
                val product = viewModel.selectedGoods().goods
                viewModel.setLoading(false)
                PurchaseTracker.trackGooglePlayPurchase(
                    product.price.toInt(),
                    product.id,
                    viewModel.config.couponId.takeIf { it != "0" }.orEmpty(),
                )
            }
        }
    }
}
