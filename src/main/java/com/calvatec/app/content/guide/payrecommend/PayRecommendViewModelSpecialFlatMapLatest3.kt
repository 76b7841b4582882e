/*
 * Builds the UI state stream for the recommend data. It combines the goods state, product request
 * state, auto-renew info and third-pay state into a PayRecommendUiState. A placeholder state is
 * emitted first.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

import unnamed.PayRecommendData
import unnamed.PayRecommendUiState

internal fun PayRecommendViewModel.payRecommendViewModelSpecialFlatMapLatest3(it: PayRecommendData?): Flow<PayRecommendUiState> {
        if (it==null)return emptyFlow()
        // combine emits nothing until every source has emitted once, so the onStart placeholder
        // covers that gap. Null goods states are dropped and never reach the mapper.
        return combine(
            goodsState.filterNotNull(),
            productUserCase.requestStateFlow,
            autoRenewFlow,
            thirdPayMethodsState
        ) { goodsState, productsState, autoRenewState, thirdPayMethodsState ->
            payRecommendViewModelState11(it, goodsState, productsState, autoRenewState, thirdPayMethodsState)
        }.onStart { payRecommendViewModelState12(it) }
    }
