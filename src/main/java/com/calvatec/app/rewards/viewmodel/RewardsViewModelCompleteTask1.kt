/*
 * Marks a task type as completed through the claim use case; performTask launches it for
 * non-deferred actions.
 */
package com.calvatec.app.rewards.viewmodel

import com.valvazo.playhouse.model.entity.rewards.TaskType

/** 完成任务:交给领取用例处理。 */
internal suspend fun completeTask(viewModel: RewardsBindEmailViewModel, type: TaskType) {
    viewModel.claimUseCase.completeTask(type)
}
