/*
 * When the goods state is a change-goods state and auto-renew info is present, this reports the
 * auto-renew exposure once per view model and may emit OpenAutoRenewEvent.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.ChangeGoodsContent
import unnamed.OpenAutoRenewEvent

internal suspend fun PayRecommendViewModel.payRecommendViewModelOnAction2(){
        val requestState = productUserCase.requestStateFlow.value
        val state = effectsState.value ?: return
        val selectedProduct = state.goodsState as? ChangeGoodsContent ?: return
        if (state.autoRenewInfo != null && !autoRenewExposed) {
            payReporter.exposeReport(state.productsInfo, selectedProduct.goodsInfo.id, 0)
            // The flag is set inside the guarded block, so the report and the event happen at most
            // once, even across repeated calls.
            autoRenewExposed = true
            // The event fires only when the product request is idle and has not succeeded.
            if (!requestState.isLoading() && !requestState.success) {
                _event.emit(OpenAutoRenewEvent)
            }
        }
    }
