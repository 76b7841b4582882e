/*
 * Routes each recharge-list purchase event to analytics, to callbacks on the purchase state
 * machine, and to the emit callback. Success and Pending store or hand off state through the owner
 * and are never emitted. Error and Cancel record an order-cancel event, and subscription errors
 * are rewritten with fallback messages before they are emitted. Start sends checkout and order
 * tracking before forwarding the event. Retry and None pass through unchanged, while Loading and
 * Complete are dropped.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import com.calvatec.app.R
import com.calvatec.app.profile.trackPurchaseOrderEvent
import java.util.concurrent.CancellationException
import unnamed.FireBaseEventUtils
import unnamed.RechargeListCachedState
import unnamed.RechargeListPayWayResolver
import unnamed.RechargeListPurchaseEvent
import unnamed.RechargeProductItem
import unnamed.RechargeResultPayload
import unnamed.SimbaEventTracker
import unnamed.isInvalid

/** Tracks a purchase event and passes it on to [emit] where the caller needs it. */
internal suspend fun handlePurchaseEvent(
    event: RechargeListPurchaseEvent,
    product: RechargeProductItem,
    payWayResolver: RechargeListPayWayResolver,
    entry: RechargeEntry,
    extra: Map<String, Any?>,
    purchaseState: RechargeListCachedState,
    owner: RechargeListPurchaseStateMachine,
    payWayInfo: ThirdPayWayInfo?,
    isSub: Boolean,
    emit: suspend (RechargeListPurchaseEvent) -> Unit,
) {
    when (event) {
        is RechargeListPurchaseEvent.Success -> {
            // One-time products reuse the resolver's cached pay way, dropped to null when marked
            // invalid; all other products resolve it once from the product.
            val successInfo =
                if (product is RechargeProductItem.OneTime) {
                    payWayResolver.cachedPayWay?.takeUnless { it.isInvalid }
                } else {
                    payWayResolver.resolvePayWayInfoOnce(product)
                }
            val showcaseFrom = extra["showcase_from"] as? String
            val unlockBind = purchaseState.pendingSubscriptionUnlockBind
            val cachedGoods = purchaseState.goods
            // isPreSelected uses reference identity, so an equal but distinct product instance
            // counts as not preselected.
            trackPurchaseOrderEvent(
                product = product,
                payWayInfo = successInfo,
                entry = entry,
                status = true,
                showcaseFrom = showcaseFrom,
                recommendStepModule = unlockBind?.fromScene,
                isPreSelected = payWayResolver.selectedProduct === product,
            )
            val successPayload =
                RechargeResultPayload(
                    headerText = cachedGoods?.paySuccessTitle,
                    successTips = cachedGoods?.paidSuccessText,
                    pendingTips = cachedGoods?.unpaidText,
                )
            // The payload is stored on the owner before handleGooglePlay runs, so it is already in
            // place when that call starts.
            owner.resultPayload = successPayload
            // Success on any other channel ends here, after tracking, without emitting.
            if (event.channel == RechargePaymentChannel.GOOGLE_PLAY) {
                owner.handleGooglePlay(product, payWayInfo, extra)
            }
        }
        is RechargeListPurchaseEvent.Pending -> {
            // Pending events go to handleGooglePlay whatever their channel and are not emitted.
            owner.handleGooglePlay(product, payWayInfo, extra)
        }
        is RechargeListPurchaseEvent.Error -> {
            var normalizedEvent = event
            val errorStage = normalizedEvent.stage
            val errorChannel = normalizedEvent.channel
            // Google Play errors are tracked under the same event name as explicit cancels.
            if (errorChannel == RechargePaymentChannel.GOOGLE_PLAY) {
                owner.trackOrderEvent("payunlock_order_pay_cancel", product, payWayInfo, extra)
            }
            if (isSub) {
                // Subscription errors outside the ORDER stage keep their message if it is
                // non-blank. Otherwise they take the goods' orderNotFoundFeedbackText if that is
                // non-blank, or else null. For example, message "" with feedback text "X" becomes
                // "X". messageRes is always replaced, chosen by scene.
                if (errorStage != RechargePurchaseErrorStage.ORDER) {
                    normalizedEvent =
                        normalizedEvent.copy(
                            message =
                                normalizedEvent.message?.takeUnless { it.isBlank() }
                                    ?: purchaseState.goods?.orderNotFoundFeedbackText?.takeUnless { it.isBlank() },
                            messageRes =
                                if (entry.scene == RechargeProductsScene.PLAYER) {
                                    R.string.fail_purchase
                                } else {
                                    R.string.third_pay_no_valid_order
                                },
                        )
                }
            }
            emit(normalizedEvent)
        }
        is RechargeListPurchaseEvent.Cancel -> {
            owner.trackOrderEvent("payunlock_order_pay_cancel", product, payWayInfo, extra)
            emit(event)
        }
        is RechargeListPurchaseEvent.Start -> {
            // The entry is read from the owner's provider at this point rather than taken from the
            // entry parameter, so scene and bookId come from that current entry.
            val currentEntry = owner.entryProvider.getEntry()
            val bookId = currentEntry.bookId
            // For subscriptions the subscription-goods price wins only when it is positive. A
            // price of 0.0 or a missing price falls back to goodItem.price.
            val conversionPrice =
                if (isSub) {
                    product.goodItem.lanlatiaGoods
                        ?.lanlatiaSubscriptionGoods
                        ?.price
                        ?.takeIf { it > 0.0 } ?: product.goodItem.price
                } else {
                    product.goodItem.price
                }
            // CancellationException is rethrown so coroutine cancellation still propagates. Any
            // other tracking failure is swallowed, so the order tracking and emit below still run.
            try {
                // subBook is true only for subscription plans outside the SHOP scene.
                if (currentEntry.scene != RechargeProductsScene.SHOP && product is RechargeProductItem.SubscriptionPlan) {
                    FireBaseEventUtils.initiatecheckoutParams(
                        itemId = product.goodItem.id,
                        value = conversionPrice,
                        subBook = true,
                    )
                } else {
                    FireBaseEventUtils.initiatecheckoutParams(
                        itemId = product.goodItem.id,
                        value = conversionPrice,
                        subBook = false,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Tracking failures are ignored.
            }
            // toInt truncates the price, so 4.99 is reported as 4.
            when (product) {
                is RechargeProductItem.SubscriptionPlan -> {
                    SimbaEventTracker.report(
                        SimbaEventTracker.buildOrderEvent(
                            "SUBSCRIPTION",
                            conversionPrice.toInt(),
                            bookId,
                            productId = product.goodItem.id,
                        ),
                    )
                }
                else -> {
                    SimbaEventTracker.trackCoinsOrder(
                        price = conversionPrice.toInt(),
                        productId = product.goodItem.id,
                        bookId = bookId,
                    )
                }
            }
            // The Start event is forwarded only after both tracking calls have run.
            emit(event)
        }
        is RechargeListPurchaseEvent.Retry,
        RechargeListPurchaseEvent.None,
        -> emit(event)
        is RechargeListPurchaseEvent.Loading, is RechargeListPurchaseEvent.Complete -> Unit
    }
}
