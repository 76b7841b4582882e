/*
 * Error handler for the products flow. It rethrows cancellation and otherwise emits
 * PreviousPageEvent, so a failed products load leaves the page.
 */
package com.calvatec.app.content.guide.payrecommend

import java.util.concurrent.CancellationException

import unnamed.PreviousPageEvent

internal suspend fun PayRecommendViewModel.payRecommendViewModelProductsFlow21(th: Throwable) {
        if (th is CancellationException) {
            throw th
        }
        // 请求失败
        _event.emit(PreviousPageEvent)
    }
