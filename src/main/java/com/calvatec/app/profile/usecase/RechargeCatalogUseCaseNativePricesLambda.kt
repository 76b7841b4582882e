/*
 * Waits delayMillis, then emits one map of Google prices from billingManager.queryDetails for the
 * given goods. The inner products step uses it as a flow body twice: once for one-time goods and
 * once for VIP goods.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.GoogleProductPricing
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class RechargeCatalogUseCaseNativePricesLambda(
    private val items: List<GoodItemBean>,
    private val delayMillis: Long,
    private val useCase: RechargeCatalogUseCase,
    private val force: Boolean
) : suspend (FlowCollector<Map<String, GoogleProductPricing>>) -> Unit {
    /** 没有任何商品带 IAP productId 时直接跳过 billing 查询。 */

    override suspend fun invoke(collector: FlowCollector<Map<String, GoogleProductPricing>>) {
        // Returning here emits nothing, so the flow completes empty and the scan that consumes it
        // keeps its current state.
        if (items.isEmpty() || items.none { it.iapProductId.isNotBlank() }) {
            return
        }
        // The wait is 0 for one-time goods. For VIP goods it is 500 ms in the PLAYER scene.
        delay(delayMillis)
        collector.emit(
            useCase.billingManager.queryDetails(
                items = items,
                force = force
            ).prices
        )
    }
}
