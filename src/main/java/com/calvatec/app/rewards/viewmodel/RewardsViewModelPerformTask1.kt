/*
 * Emits the action on eventFlow and, for non-deferred actions, launches completeTask without
 * waiting for it.
 */
package com.calvatec.app.rewards.viewmodel

import androidx.lifecycle.viewModelScope
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import kotlinx.coroutines.launch
import unnamed.DeferredTaskAction
import unnamed.TaskAction

/**
 * 任务动作分发:先把动作广播给 UI;
 * 不是 DeferredTaskAction 的动作随即在 viewModelScope 中标记任务完成。
 */
internal suspend fun performTask(
    viewModel: RewardsBindEmailViewModel,
    event: TaskAction,
    taskData: RewardTaskData,
) {
    viewModel.eventFlow.emit(event)
    if (event !is DeferredTaskAction) {
        val type = taskData.type
        // Launched in viewModelScope, completion runs as its own job, so this call returns before
        // it finishes and does not wait on its result.
        viewModel.viewModelScope.launch { completeTask(viewModel, type) }
    }
}
