/*
 * Emits the initial UI state: the data with no goods state, not loading, not succeeded, no
 * auto-renew info, and a default ThirdPayMethodsState.
 */
package com.calvatec.app.content.guide.payrecommend

import kotlinx.coroutines.flow.FlowCollector

import unnamed.PayRecommendData
import unnamed.PayRecommendUiState
import unnamed.ThirdPayMethodsState

internal suspend fun FlowCollector<PayRecommendUiState>.payRecommendViewModelState12(info: PayRecommendData){
        emit(
            PayRecommendUiState(info, null, false, false, null, ThirdPayMethodsState())
        )

    }
