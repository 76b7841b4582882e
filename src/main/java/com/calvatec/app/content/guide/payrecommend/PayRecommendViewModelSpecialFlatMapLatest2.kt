/*
 * Picks the products state flow that fits the recommend data: the membership flow, the goods flow,
 * or an empty flow when the data is null. Errors in that flow go to
 * payRecommendViewModelProductsFlow21. After that, catch completes the flow and the page is left.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow

import unnamed.PayRecommendData

internal fun PayRecommendViewModel.payRecommendViewModelSpecialFlatMapLatest2(it: PayRecommendData?): Flow<Any>{
        val goodsFlow = when {
            it == null -> emptyFlow()
            it.isMembership() -> membershipUseCase.get().productsStateFlow
            else -> goodsUseCase.productsStateFlow
        }
        return goodsFlow.catch { th: Throwable ->
            payRecommendViewModelProductsFlow21(th)
        }
    }
