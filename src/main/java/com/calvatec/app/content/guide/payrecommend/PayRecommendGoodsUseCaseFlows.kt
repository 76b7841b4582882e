/*
 * Provides the flows that turn recommendation results into ProductQueryResult values.
 * recommendedProductsFlow follows only the latest recommendation and queries its first goods item.
 * queryProductsFlow merges a native pricing stream, limited to 15 seconds, with a third-party
 * source stream. Each pair of values is passed through combineProductPricing.
 */
package com.calvatec.app.content.guide.payrecommend

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.seconds
import unnamed.ProductQueryResult
import unnamed.RecommendGoodsResult

internal fun PayRecommendGoodsUseCase.recommendedProductsFlow(
    source: Flow<RecommendGoodsResult?>,
): Flow<ProductQueryResult> =
    source.flatMapLatest { result ->
        val goodsItem = result?.data?.goodsInfo?.firstOrNull()
        if (goodsItem == null) emptyFlow() else queryProductsFlow(goodsItem)
    }

internal fun PayRecommendGoodsUseCase.queryProductsFlow(goodsItem: GoodItemBean): Flow<ProductQueryResult> =
    flow {
        val isSubscription = goodsItem.isSubscriptionProduct()
        // A timed-out native query falls back to no store pricing.
        val nativeFlow =
            productRepository
                .fetchNativePricing(goodsItem)
                .timeout(15.seconds)
                .catch { error ->
                    if (error is TimeoutCancellationException) {
                        // After a timeout, a null pricing value is emitted and the stream
                        // completes. Any other error is rethrown to the collector.
                        emit(null)
                    } else {
                        throw error
                    }
                }
                .distinctUntilChanged()
                .onStart { emit(null) }
        val thirdPartyFlow =
            thirdPartyRepository
                .thirdPartySource(isSubscription)
                .filter { it.label.isNotEmpty() }
        // combine waits until both streams have emitted once, then builds a new result whenever
        // either stream changes.
        emitAll(
            combine(nativeFlow, thirdPartyFlow) { pricing, thirdParty ->
                combineProductPricing(
                    pricing = pricing,
                    source = thirdParty,
                    subscription = isSubscription,
                    bean = goodsItem,
                )
            },
        )
    }
