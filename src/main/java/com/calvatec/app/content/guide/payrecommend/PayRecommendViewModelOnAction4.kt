/*
 * Forwards a ChangeGoodsAction to the goods use case's purchase, together with the stored
 * changeGoodsState and the current ChangeGoodsContent.
 */
package com.calvatec.app.content.guide.payrecommend

import unnamed.ChangeGoodsAction
import unnamed.ChangeGoodsContent

internal suspend fun PayRecommendViewModel.payRecommendViewModelOnAction4(action: ChangeGoodsAction){
        val paymentChannel = action.paymentChannel
        val params = action.params
        val currentGoodsState = goodsState.value as? ChangeGoodsContent ?: return
        // Nothing happens while no auto-renew policy is loaded or while changeGoodsState is null.
        if (autoRenewsUseCase.currentPolicy() == null) return
        val changeGoodsInfo = changeGoodsState ?: return
        goodsUseCase.purchase(changeGoodsInfo, paymentChannel, currentGoodsState, params)
    }
