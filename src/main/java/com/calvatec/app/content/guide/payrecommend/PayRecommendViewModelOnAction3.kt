/*
 * Starts a purchase for a PayAction. It reads the current effects state, finds the chosen
 * third-party pay method by its code, checks the auto-renew and parameter rules, and then hands
 * everything to the membership use case. Missing state or a failed check ends the call silently,
 * with no event.
 */
package com.calvatec.app.content.guide.payrecommend

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo

import unnamed.PayAction
import unnamed.PurchaseContent
import unnamed.RenewState
import unnamed.ThirdPayMethodsState

internal suspend fun PayRecommendViewModel.payRecommendViewModelOnAction3(action: PayAction){
        val payMethod = action.method
        val state = effectsState.value ?: return
        val productsInfo = state.productsInfo
        val selectedGoods = state.goodsState as? PurchaseContent ?: return
        val selectedProduct = state.selectedProduct() ?: return
        // No purchase happens while loading, after success, or when no auto-renew policy has been
        // loaded.
        if (state.isLoading || state.success || autoRenewsUseCase.currentPolicy() == null) return
        // A null method code means no third-party method is used. A code that matches no listed
        // method returns from the whole function, because let is inline, and not just from the
        // lambda.
        val methodInfo: ThirdPayWayInfo? = payMethod?.let { methodCode ->
            val thirdPayMethodState: ThirdPayMethodsState = thirdPayMethodsState.value
            val methodInfo: ThirdPayWayInfo = thirdPayMethodState.payMethod?.getThirdPartyPaymentMethod()?.firstOrNull { it.getMethodCode() == methodCode } ?: return
            methodInfo
        }
        // 自动续费商品 要求必须传递支付方式
        if (methodInfo == null && selectedGoods.isAutoRenew()) {return }
        // 如果有支付方式 必须带上 parameterInfo
        if (methodInfo != null && selectedProduct.parameterInfo == null) {return }
        // The page's first goods entry is passed along, and RenewState bundles the products info,
        // goods and product checked above.
        membershipUseCase.get().purchase(
            selectedProduct,
            selectedGoods.products,
            productsInfo.goodsPage.goodsInfo?.firstOrNull(),
            methodInfo,
            action.payParams,
            RenewState(productsInfo, selectedGoods, selectedProduct)
        )
    }
