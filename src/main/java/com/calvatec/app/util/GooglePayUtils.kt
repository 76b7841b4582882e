/*
 * Adapts a suspend-based billing repository to callers that use plain callbacks. Every public
 * method starts its work through launchLegacy on the injected scope and returns at once, so
 * results arrive later through the callback. The product query checks the ids and records a begin
 * event. It then fetches product details while looking up the billing country in parallel, and
 * turns the details into price and pricing-phase maps. The purchase methods each build a one-time
 * or subscription request and pass it, wrapped in a PurchaseResultListener, to the repository's
 * launcher.
 */
package com.calvatec.app.util

import android.app.Activity
import com.valvazo.playhouse.model.entity.pay.GooglePlayPurchaseRequest
import com.valvazo.playhouse.model.entity.pay.PayPricingPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class GooglePayUtils(
    private val repository: BillingRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Shared entry for every public method: work runs on the injected scope, so exceptions and
     * cancellation follow that scope's rules.
     */
    fun launchLegacy(block: suspend () -> Unit) {
        scope.launch { block() }
    }

    /**
     * A null from the repository passes straight through, and the callback in
     * requestBillingCountry receives it unchanged.
     */
    suspend fun queryBillingCountryOrNull(): String? =
        coroutineScope { repository.queryBillingCountry() }

    fun requestBillingCountry(callback: ScrollChangeListener) {
        launchLegacy {
            val country = queryBillingCountryOrNull()
            callback.onCountryResult(country)
        }
    }

    fun querySkuDetails(
        productIds: List<String?>?,
        callback: SkuDetailsCallback,
        isSubs: Boolean
    ) {
        launchLegacy {
            // Rejects a null or empty list, and any list holding a null or empty id; for example
            // listOf("a", "") reports three nulls without querying.
            if (productIds.isNullOrEmpty() || productIds.any { it.isNullOrEmpty() }) {
                Dispatcher.log(5, "Google Play product IDs are empty")
                callback.onResult(null, null, null)
                return@launchLegacy
            }
            querySkuDetailsInternal(productIds, callback, isSubs)
        }
    }

    private suspend fun querySkuDetailsInternal(
        productIds: List<String?>,
        callback: SkuDetailsCallback,
        isSubs: Boolean
    ) = coroutineScope {
        // The billing country is looked up while the SKU query runs.
        val countryDeferred = async { queryBillingCountryOrNull() }
        // The check above already rules out nulls, so every id is kept and firstOrNull always
        // yields the first id.
        val skuIds = productIds.filterNotNull()
        val context = QueryContext(
            accountId = null,
            productId = skuIds.firstOrNull().orEmpty(),
            productType = "query",
            platform = repository.config.platform(),
            failedReason = 13
        )
        repository.analytics.track(
            context = context,
            eventName = "query_sku_begin",
            phase = "query_sku",
            attrs = arrayOf(
                "is_subs" to isSubs.toString(),
                "sku_list_size" to skuIds.size.toString(),
            ),
        )

        val result: QueryResult = repository.detailsClient.querySkuDetails(
            isSubs,
            skuIds,
            null,
            "",
            context
        )

        // Without any details the country is not awaited and stays empty.
        val country = if (result.details.isEmpty()) {
            // The country is only written into pricing phases, and with no details there are none,
            // so the pending lookup is cancelled rather than awaited.
            countryDeferred.cancel()
            ""
        } else {
            countryDeferred.await().orEmpty()
        }
        val detailsMap = result.details
        val billingResult = result.billingResult

        val priceMap = HashMap<String, Pair<String, Float>>()
        val pricingMap = HashMap<String, PayPricingPhase>()

        for ((pid, item) in detailsMap) {
            // Micros are divided by one million, so 1990000 becomes 1.99f; an item without
            // displayPrice is missing from priceMap but still gets a pricingMap entry.
            item.displayPrice?.let { price ->
                priceMap[pid] = (price.formattedPrice.orEmpty()) to (price.priceAmountMicros / 1e6f)
            }
            // Every phase of every product gets the same country code, which is empty when the
            // lookup returned null.
            pricingMap[pid] = PayPricingPhase(
                productId = pid,
                phases = item.phases.map { phaseItem ->
                    phaseItem.copy(countryCode = country)
                },
            )
        }

        // Runs after the loop, so the callback always sees both maps fully filled, or empty maps
        // when no details came back.
        callback.onResult(billingResult, priceMap, pricingMap)
    }


    fun start(
        activity: Activity,
        productId: String,
        accountId: String,
        extraId: String,
        callback: PurchaseCallback
    ) {
        launchLegacy {
            // A one-time purchase, with extraId sent as the request's extraToken.
            val request = GooglePlayPurchaseRequest.InApp(
                productId = productId,
                accountId = accountId,
                extraToken = extraId
            )
            val processor = PurchaseResultListener(callback)
            repository.launcher.launchPurchase(
                activity = activity,
                request = request,
                callback = processor,
            )
        }
    }

    fun startRecoverable(
        activity: Activity,
        productId: String,
        accountId: String,
        callback: RecoverableCallback
    ) {
        launchLegacy {
            // A one-time purchase marked recoverable, which carries no extra token.
            val request = GooglePlayPurchaseRequest.InApp(
                productId = productId,
                accountId = accountId,
                recoverable = true
            )
            val processor = PurchaseResultListener(callback)
            repository.launcher.launchPurchase(
                activity = activity,
                request = request,
                callback = processor,
            )
        }
    }

    fun startSubscribe(
        activity: Activity,
        productId: String,
        accountId: String,
        planId: String,
        offerToken: String,
        callback: FloatViewHolder
    ) {
        launchLegacy {
            // A subscription request identified by its plan id and offer token, with the last two
            // arguments passed by position as false and null.
            val request = GooglePlayPurchaseRequest.Subscription(
                productId = productId,
                accountId = accountId,
                planId = planId,
                offerToken = offerToken,
                false,
                null
            )
            val processor = PurchaseResultListener(callback)
            repository.launcher.launchPurchase(
                activity = activity,
                request = request,
                callback = processor,
            )
        }
    }
}
