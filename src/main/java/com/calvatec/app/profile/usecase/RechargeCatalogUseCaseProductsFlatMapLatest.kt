/*
 * Turns one payment-method result into the goods fetch for a request. The scene decides the fetch
 * arguments. Each goods result is handed, together with the unchanged method result, to the inner
 * step that builds and prices the purchase state.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import unnamed.LoadResult
import unnamed.ProductRequest
import unnamed.PurchaseState
import unnamed.asResult

internal class RechargeCatalogUseCaseProductsFlatMapLatest(
    private val useCase: RechargeCatalogUseCase,
    private val request: ProductRequest
) : suspend (FlowCollector<PurchaseState>, LoadResult<PaymentMethodListV4>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseState>, methodResult: LoadResult<PaymentMethodListV4>) {
        // Only the PLAYER scene sends playerId and playerFlag. Only the VIP scene sends vipPage
        // and a true vipRetention. Other scenes send nulls and false, and selectedUnlockItem is
        // always 1. transformLatest cancels the pricing of an older goods result when a new one
        // arrives.
        collector.emitAll(
            useCase.repository.fetchGoods(
                playerId = request.playerId.takeIf { request.scene == RechargeProductsScene.PLAYER },
                playerPlayId = request.playerFlag.takeIf { request.scene == RechargeProductsScene.PLAYER },
                vipPage = true.takeIf { request.scene == RechargeProductsScene.VIP },
                vipRetention = request.scene == RechargeProductsScene.VIP,
                selectedUnlockItem = 1,
            ).asResult().transformLatest(
                RechargeCatalogUseCaseProductsInnerFlatMapLatest(useCase, request, methodResult)
            )
        )
    }
}
