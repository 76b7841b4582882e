/*
 * Creates a server order for a goods item, runs the Google Play billing flow for that order, and
 * passes one outcome to onResult. Order creation and the billing launch run one after the other as
 * lazy child jobs, and each is held in activeJob while it runs. Billing events go to a
 * PurchaseEventHandler, which completes a shared CompletableDeferred that purchase waits on.
 */
package com.calvatec.app.util.billing

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GooglePlayPurchaseRequest
import com.valvazo.playhouse.model.entity.pay.NativePayOrderCreateRequest
import com.calvatec.app.repository.PaymentOrderRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.DoNothingPlanInfo
import unnamed.PurchaseResult

internal class GooglePlayGoodsPurchaseUseCase(
    private val paymentOrderRepository: PaymentOrderRepository,
    private val billingManager: BillingManager
) {
    // 当前正在进行的下单或支付任务
    private var activeJob: Job? = null

    suspend fun purchase(
        bean: GoodItemBean,
        planInfo: DoNothingPlanInfo?,
        source: String?,
        oldPurchaseToken: String?,
        bizExtras: Map<String, String>,
        onResult: suspend (Any) -> Unit
    ) = coroutineScope {
        val orderRequest = NativePayOrderCreateRequest(
            goodsId = bean.id,
            orderNoSource = source,
            bizExtras = HashMap(bizExtras)
        )
        // Subscriptions prefer non-blank plan and offer ids from planInfo, so a null or ""
        // googlePayPlanId falls back to bean.googlePayPlanId. One-time products ignore planInfo
        // and oldPurchaseToken.
        val request = if (bean.isSubscriptionProduct) {
            val iapProductId = bean.iapProductId
            val googlePlanId = planInfo?.googlePayPlanId?.takeIf(String::isNotBlank)
                ?: bean.googlePayPlanId
            val googleOfferId = planInfo?.googleOfferId?.takeIf(String::isNotBlank)
                ?: bean.googleOfferId

            GooglePlayPurchaseRequest.Subscription(
                productId = iapProductId,
                offerId = googlePlanId,
                productDetailsToken = null,
                offerToken = googleOfferId,
                useActiveOffer = false,
                oldPurchaseToken = oldPurchaseToken
            )
        } else {
            GooglePlayPurchaseRequest.InApp(
                productId = bean.iapProductId,
                productDetailsToken = null,
                offerToken = bean.googleOfferId,
                useActiveOffer = false
            )
        }
        // Started lazily so activeJob refers to it before the request runs; await starts it.
        val createOrder = async(start = CoroutineStart.LAZY) {
            paymentOrderRepository.createOrder(orderRequest)
        }
        activeJob = createOrder
        val orderInfo = try {
            createOrder.await()
        } catch (error: Throwable) {
            if (activeJob === createOrder) activeJob = null
            throw error
        }
        if (activeJob === createOrder) activeJob = null
        // A null or blank orderNo throws IllegalArgumentException here, which ends purchase before
        // billing starts.
        val orderNo = requireNotNull(orderInfo.orderNo?.takeIf(String::isNotBlank))

        val subscription = request as? GooglePlayPurchaseRequest.Subscription
        val result = CompletableDeferred<Any>()
        val handler = PurchaseEventHandler(
            scope = this,
            result = result,
            paymentOrderRepository = paymentOrderRepository,
            handled = Ref.BooleanRef(),
            orderNo = orderNo,
            subscription = subscription,
            onResult = onResult
        )
        // Also lazy so activeJob is set before launchPurchase can emit events. Cancellation is
        // rethrown, and any other exception becomes a Failure with a null code.
        val job = launch(start = CoroutineStart.LAZY) {
            try {
                billingManager.launchPurchase(request, orderNo, handler)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                result.complete(PurchaseResult.Failure(error.message, null))
            }
        }
        activeJob = job
        job.start()
        try {
            // Suspends until the handler or the catch above completes result; only the first
            // completion counts.
            onResult(result.await())
        } finally {
            // The billing job is always stopped, even if onResult throws. flowState is reset only
            // if no later job has replaced this one.
            job.cancel()
            if (activeJob === job) {
                activeJob = null
                billingManager.flowState.reset()
            }
        }
        return@coroutineScope
    }
}
