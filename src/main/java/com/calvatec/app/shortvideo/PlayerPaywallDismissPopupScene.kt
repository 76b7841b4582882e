/*
 * Offers a cold flow that, on each collection, asks the priority resolver to pick the
 * highest-priority result between the small-member-unlock and pay-recommend popup use cases, then
 * emits that one result.
 */
package com.calvatec.app.shortvideo

import com.calvatec.app.content.guide.PayRecommendPopupUseCase
import com.calvatec.app.content.guide.SmallMemberUnlockPopupUseCase
import com.calvatec.app.popup.PopupPriorityResolver

import kotlinx.coroutines.flow.flow

class PlayerPaywallDismissPopupScene(
    private val smallMemberUnlockUseCase: SmallMemberUnlockPopupUseCase,
    private val payRecommendUseCase: PayRecommendPopupUseCase,
    private val popupPriorityResolver: PopupPriorityResolver
) {

    val playerPaywallDismissPopupResultFlow = flow {
        emit(popupPriorityResolver.getHighestPriorityResult(listOf(smallMemberUnlockUseCase, payRecommendUseCase)))
    }
}
