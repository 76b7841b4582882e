/*
 * Requests the third-party pay methods for a selected product and stores them in
 * thirdPayMethodsState, with a loading flag set around the request. For auto-renew goods with no
 * third-party methods, it emits a toast and leaves the stored methods unchanged.
 */
package com.calvatec.app.content.guide.payrecommend

import com.calvatec.app.R

import kotlinx.coroutines.flow.first

import unnamed.PurchaseContent
import unnamed.SelectedProduct
import unnamed.ToastEvent

internal suspend fun PayRecommendViewModel.payRecommendViewModelShowMembershipMethods2(
    selectedGoods: PurchaseContent,
    info: SelectedProduct
) {
        // isThirdPayLoading feeds the UI state's loading value. It is set before the request and
        // cleared in finally, on success, on the early return and on exceptions alike.
        thirdPayMethodsState.value = thirdPayMethodsState.value.copy(isThirdPayLoading = true)
        try {
            val methodsInfo =
                membershipUseCase.get().thirdPartPayMethodsUseCase.requestPayMethods(true).first()
            val payMethodsInfo = methodsInfo.payMethod
            if (selectedGoods.isAutoRenew() && payMethodsInfo.thirdPartyPaymentMethod.isNullOrEmpty()) {
                _event.emit(ToastEvent(
                    null,
                    R.string.small_member_upgrade_use_third_pay
                ))
                return
            }
            thirdPayMethodsState.value = thirdPayMethodsState.value.copy(
                selectProductParams = info.key,
                payMethod = payMethodsInfo,
                selectedPaymentMethod = methodsInfo.selectedPaymentMethod(true)?.methodCode
            )
        } finally {
            thirdPayMethodsState.value = thirdPayMethodsState.value.copy(isThirdPayLoading = false)
        }
    }
