/*
 * Builds one check-in UI state from the task data, the pending-task set and the load state.
 */
package com.calvatec.app.rewards.usecase

import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.valvazo.playhouse.model.entity.rewards.TaskType
import unnamed.LoadError
import unnamed.LoadState
import unnamed.RewardsCheckInUiState
import unnamed.RewardsTaskState
import unnamed.TaskKey

internal fun combineRewardsCheckInState(
    data: RewardTaskData?,
    taskState: RewardsTaskState,
    loadState: LoadState
): RewardsCheckInUiState {
    return RewardsCheckInUiState(
        data = data,
        status = when {
            // Data takes priority: if the load later fails but data is present, the status stays
            // SUCCESS, and ERROR shows only when there is no data.
            data != null -> UIStatus.SUCCESS
            loadState is LoadError -> UIStatus.ERROR
            else -> UIStatus.LOADING
        },
        isClaiming = taskState.pendingTasks.contains(
            TaskKey(TaskType.CHECKIN, RewardsTaskOperation.CLAIM)
        )
    )
}
