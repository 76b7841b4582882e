/*
 * Claims the reward for one task card on the reward task center page and passes any non-null
 * result to applyResult, the same path check-in uses.
 */
package com.calvatec.app.rewards.viewmodel

import com.valvazo.playhouse.model.entity.rewards.AppPageKey
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData

/** 领取任务奖励,并把结果交给 ViewModel 处理。 */
internal suspend fun claimReward(viewModel: RewardsBindEmailViewModel, data: RewardTaskData) {
    // A null result leaves the view model state untouched.
    val result = viewModel.claimUseCase.claimReward(
        card = data,
        pageKey = AppPageKey.REWARD_TASK_CENTER,
    ) ?: return
    with(viewModel) {
        applyResult(result)
    }
}
