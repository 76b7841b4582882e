/*
 * Maps an order id to the policy flow, filtered to policies with that order id. A null id gives an
 * empty flow.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter

internal fun PayRecommendViewModel.payRecommendViewModelSpecialFlatMapLatest1(orderId: Int?): Flow<Any?> = when (orderId) {
            null -> emptyFlow()
            else -> {
                autoRenewsUseCase.policyFlow.filter { it?.orderId == orderId }
            }
        }
