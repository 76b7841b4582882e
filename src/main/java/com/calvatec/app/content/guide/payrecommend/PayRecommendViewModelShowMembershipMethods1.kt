/*
 * Emits one ToastEvent built with a null first argument and the small_member_upgrade_use_third_pay
 * string resource.
 */
package com.calvatec.app.content.guide.payrecommend

import com.calvatec.app.R

import unnamed.ToastEvent

internal suspend fun PayRecommendViewModel.payRecommendViewModelShowMembershipMethods1() {
            _event.emit(ToastEvent(
                null,
                R.string.small_member_upgrade_use_third_pay
            ))
        }
