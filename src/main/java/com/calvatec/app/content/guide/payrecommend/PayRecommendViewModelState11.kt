/*
 * Merges the latest recommend data, goods state, request state, auto-renew info and third-pay
 * state into one PayRecommendUiState.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.AutoRenewInfo
import unnamed.PayRecommendContent
import unnamed.PayRecommendData
import unnamed.PayRecommendUiState
import unnamed.RequestState
import unnamed.ThirdPayMethodsState

internal fun payRecommendViewModelState11(
        info: PayRecommendData,
        goodsState: PayRecommendContent,
        productsState: RequestState,
        autoRenewInfo: AutoRenewInfo?,
        thirdPayMethodsState: ThirdPayMethodsState
    ): PayRecommendUiState {
        return PayRecommendUiState(
            info,
            goodsState,
            productsState.isLoading() || thirdPayMethodsState.isThirdPayLoading,
            productsState.success,
            autoRenewInfo,
            thirdPayMethodsState
        )
    }
