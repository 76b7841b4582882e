/*
 * Builds the purchase state from one goods result. On success it wraps coin packages and VIP
 * subscriptions as products, resolves the selected product, the third-party methods and the
 * fallback channel, then queries native prices for one-time and VIP goods in two concurrent flows.
 * Their price maps are scanned into the initial state, so collectors see the backend prices first
 * and Google prices as each query returns. On failure it emits a single error state, and Idle
 * emits nothing.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import unnamed.Failure
import unnamed.Idle
import unnamed.LoadResult
import unnamed.OneTimeProduct
import unnamed.PayWayComparator
import unnamed.ProductRequest
import unnamed.PurchaseState
import unnamed.SubscriptionProduct
import unnamed.Success
import unnamed.methodCheck

internal class RechargeCatalogUseCaseProductsInnerFlatMapLatest(
    private val useCase: RechargeCatalogUseCase,
    private val request: ProductRequest,
    private val methodResult: LoadResult<PaymentMethodListV4>
) : suspend (FlowCollector<PurchaseState>, LoadResult<GoodsListData>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseState>, result: LoadResult<GoodsListData>) {
        val state: Flow<PurchaseState> = when (result) {
            is Success -> {
                val list = result.data
                // This is null when the payment-method load did not succeed. Then methods is empty
                // and the fallback code comes from the goods list.
                val methodList = (methodResult as? Success<PaymentMethodListV4>)?.data
                // The VIP scene drops coin packages and shows subscriptions only.
                val oneTime = if (request.scene == RechargeProductsScene.VIP) {
                    emptyList()
                } else {
                    (list.coinsPackages ?: emptyList()).map { OneTimeProduct(it) }
                }
                val subscriptions = (list.vipSubscriptions ?: emptyList()).map { SubscriptionProduct(it) }
                // A selection comes from unlockTopUpBinding only in the PLAYER scene. It is
                // wrapped as a subscription when goodsType.isVip(), otherwise as a one-time
                // product.
                val selected = list.unlockTopUpBinding?.goods
                    ?.takeIf { request.scene == RechargeProductsScene.PLAYER }
                    ?.let { goods -> if (goods.goodsType.isVip()) SubscriptionProduct(goods) else OneTimeProduct(goods) }
                // 只保留有 methodCode 的非原生支付方式
                val methods = (methodList?.paymentMethods ?: emptyList())
                    .filter { !it.methodCode.isNullOrBlank() && !it.methodCheck() }
                    .sortedWith(PayWayComparator())
                // A null or blank default channel from the method list falls back to the goods
                // list's defaultChannel.
                val fallbackCode = methodList?.defaultChannel?.takeUnless { it.isBlank() } ?: list.defaultChannel
                val initial = PurchaseState(
                    request = request,
                    oneTime = oneTime,
                    subscriptions = subscriptions,
                    selected = selected,
                    methods = methods,
                    fallbackCode = fallbackCode,
                    data = list,
                    loaded = true
                )
                // The selected product is put at the head of the query that matches its isVipBean,
                // so it gets priced even though it is not in the lists. For example, a VIP
                // selection with two subscriptions sends three items to the VIP query.
                val selectedProducts = listOfNotNull(initial.selected?.product)
                val oneTimeProducts = selectedProducts.filterNot { it.isVipBean() } + initial.oneTime.map { it.product }
                val vipProducts = selectedProducts.filter { it.isVipBean() } + initial.subscriptions.map { it.product }
                val delayMillis = if (initial.request?.scene == RechargeProductsScene.PLAYER) 500L else 0L
                // merge runs both queries at once. scan emits initial first, then one re-priced
                // state per price map, in arrival order. The one-time query passes force false and
                // the VIP query passes force true.
                merge(
                    flow(
                        RechargeCatalogUseCaseNativePricesLambda(
                            items = oneTimeProducts,
                            delayMillis = 0L,
                            useCase = useCase,
                            force = false
                        )
                    ).catch(RechargeCatalogUseCaseNativePricesErrorHandler()),
                    flow(
                        RechargeCatalogUseCaseNativePricesLambda(
                            items = vipProducts,
                            delayMillis = delayMillis,
                            useCase = useCase,
                            force = true
                        )
                    ).catch(RechargeCatalogUseCaseNativePricesErrorHandler())
                ).scan(initial, RechargeCatalogUseCasePricedFlowLambda())
            }

            is Failure -> flowOf(
                PurchaseState(
                    request = request,
                    error = result.error
                )
            )

            // Nothing is emitted, so collectors keep the last state they saw.
            Idle -> emptyFlow()
        }
        // Suspends until the state flow completes, or until transformLatest cancels it for a newer
        // goods result.
        collector.emitAll(state)
    }
}
