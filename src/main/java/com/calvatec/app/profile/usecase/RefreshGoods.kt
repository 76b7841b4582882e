/*
 * Refreshes the goods list by collecting the repository flow into a GoodsCollector that is tagged
 * with a new request id. Afterwards it clears the goods request if that request is still left
 * loading.
 */
package com.calvatec.app.profile.usecase

import com.calvatec.app.profile.model.ProfileRequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun ProfileDataUseCase.refreshGoods(scope: CoroutineScope) {
    // The config is read once, so later changes do not alter this run's timeout.
    val config = repository.settings.config.value
    // A new id per call stops an older refresh's finally block from resetting a newer refresh's
    // state.
    val requestId = requestCounter.incrementAndGet()
    try {
        goodsRepository.goods().collect(
            GoodsCollector(
                useCase = this,
                timeoutMillis = config.timeoutMillis,
                scope = scope,
                requestId = requestId,
            ),
        )
    } finally {
        // Reset the request only if it is still this one and still loading.
        dataState.update { current ->
            if (
                current.goods.request.id == requestId &&
                current.goods.request.status == ProfileRequestStatus.LOADING
            ) {
                current.copy(goods = current.goods.copy(request = RequestState()))
            } else {
                current
            }
        }
    }
}
