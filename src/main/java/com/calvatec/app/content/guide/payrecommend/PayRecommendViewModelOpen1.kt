/*
 * Loads the retention policy for a page and keeps retention updated from the policy flow. When
 * loading is not done, or the load fails, it emits PreviousPageEvent instead.
 */
package com.calvatec.app.content.guide.payrecommend

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.filterNotNull

import unnamed.PreviousPageEvent

internal suspend fun PayRecommendViewModel.payRecommendViewModelOpen1(pageInfo: IPageInfo) {
    try {
        // Loading happens when retention_loaded is not true, or when a policy already exists. Only
        // the case of retention_loaded being true with no policy leaves the page.
        if (effect.argument("retention_loaded") != true || autoRenewsUseCase.currentPolicy() != null) {
            autoRenewsUseCase.load(pageInfo, effect.argument("pay_recommend_secondary_index") as Int?)
            // collect suspends for as long as the flow stays active and stores every non-null
            // policy.
            autoRenewsUseCase.policyFlow.filterNotNull().collect {
                retention = it
            }
        } else {
            _event.emit(PreviousPageEvent)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not turned into a PreviousPageEvent.
        throw e
    } catch (e: Exception) {
        // 请求失败
        _event.emit(PreviousPageEvent)
    }
}
