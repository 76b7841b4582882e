/*
 * Retry handler. When the current product info is a membership, it asks the membership use case to
 * fetch again. Otherwise it asks the goods use case.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.RetryAction

internal suspend fun PayRecommendViewModel.payRecommendViewModelOnAction1(){
        // 统一重新拉取数据
        val membership = effectsState.value?.productsInfo
    if (membership != null && membership.isMembership()) {
            membershipUseCase.get().goodsInfoFetchCh.emit(RetryAction)
        } else {
            val value = goodsUseCase.requestStateFlow.value
            // The goods retry is sent only when no request is running and the last request did not
            // succeed.
            if (!value.isLoading() && !value.success) {
                goodsUseCase.goodsInfoFetchCh.emit(RetryAction)
            }
        }
    }
