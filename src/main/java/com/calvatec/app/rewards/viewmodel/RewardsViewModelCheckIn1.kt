/*
 * Checks in for the reward task center page and hands any non-null result to applyResult.
 */
package com.calvatec.app.rewards.viewmodel

import com.valvazo.playhouse.model.entity.rewards.AppPageKey

/** 签到,并把结果交给 ViewModel 处理。 */
internal suspend fun checkIn(viewModel: RewardsBindEmailViewModel) {
    val result = viewModel.checkInUseCase.checkIn(
        AppPageKey.REWARD_TASK_CENTER,
    ) ?: return
    with(viewModel) {
        applyResult(result)
    }
}
