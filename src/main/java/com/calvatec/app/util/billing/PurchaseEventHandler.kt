/*
 * Turns Google Play purchase events for one order into a single result. Each event is handled in
 * its own coroutine on the caller's scope. Each branch completes the CompletableDeferred that
 * purchase waits on, except a pending subscription, which only notifies onResult.
 */
package com.calvatec.app.util.billing

import com.valvazo.playhouse.model.entity.pay.GooglePlayPurchaseEvent
import com.valvazo.playhouse.model.entity.pay.GooglePlayPurchaseRequest
import com.calvatec.app.repository.PaymentOrderRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.AppStorage
import unnamed.PurchaseResult

internal class PurchaseEventHandler(
    private val scope: CoroutineScope,
    private val result: CompletableDeferred<Any>,
    private val paymentOrderRepository: PaymentOrderRepository,
    private val handled: Ref.BooleanRef,
    private val orderNo: String,
    private val subscription: GooglePlayPurchaseRequest.Subscription?,
    private val onResult: suspend (Any) -> Unit
) : (GooglePlayPurchaseEvent) -> Unit {

    override fun invoke(event: GooglePlayPurchaseEvent) {
        scope.launch { handle(event) }
    }

    suspend fun handle(event: GooglePlayPurchaseEvent) {
        // Events that arrive after result is cancelled are dropped.
        if (result.isCancelled) return
        when (event) {
            is GooglePlayPurchaseEvent.Purchased -> {
                // Set before the suspending verify call, so a second Purchased event that arrives
                // during verification returns here.
                if (handled.element) return
                handled.element = true

                val outcome: Any = try {
                    // The old token is sent only for subscriptions. Any non-cancellation exception
                    // becomes PurchaseResult.Error instead of escaping.
                    val goodsInfo = paymentOrderRepository.verifyPurchase(
                        orderNo,
                        event.purchaseToken,
                        subscription?.oldPurchaseToken
                    )
                    // 记录累计支付次数与金额
                    AppStorage.putInt(
                        "byte_plus_pay_times",
                        (AppStorage.mmkv()?.e(0, "byte_plus_pay_times") ?: 0) + 1
                    )
                    val money = AppStorage.mmkv()?.d() ?: 0f
                    AppStorage.mmkv()
                        ?.i((goodsInfo.price / 1000.0 + money).toFloat())
                    PurchaseResult.Success(goodsInfo, event)
                } catch (error: CancellationException) {
                    // Completing exceptionally makes purchase's await throw instead of waiting
                    // forever.
                    result.completeExceptionally(error)
                    throw error
                } catch (error: Exception) {
                    PurchaseResult.Error(error)
                }
                // complete does nothing if another event already set result, so the first outcome
                // wins.
                result.complete(outcome)
            }

            is GooglePlayPurchaseEvent.Failed -> {
                result.complete(PurchaseResult.Failure(event.message, event.code))
            }

            is GooglePlayPurchaseEvent.Cancelled -> {
                // A cancelled subscription is reported as Failure, and a cancelled one-time
                // purchase as Cancelled.
                result.complete(
                    if (subscription != null) {
                        PurchaseResult.Failure(event.message, event.code)
                    } else {
                        PurchaseResult.Cancelled(event.code, event.message)
                    }
                )
            }

            is GooglePlayPurchaseEvent.Pending -> {
                // A pending one-time purchase ends as Failure. A pending subscription leaves
                // result open for a later event.
                if (subscription == null) {
                    result.complete(PurchaseResult.Failure(event.message, event.code))
                } else {
                    onResult(PurchaseResult.Pending(event.code, event.message))
                }
            }
        }
    }
}
