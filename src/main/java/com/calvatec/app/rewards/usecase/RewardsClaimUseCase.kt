/*
 * Turns rewards repository calls into TaskResult values. The email-binding and task-completion
 * helpers collect a request flow until its first non-loading state; RequestSuccess maps to
 * TaskCompleted and every other state to TaskFailed. Claiming reads a reward map for the task type
 * and page, and wraps it in TaskRewarded.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.AppPageKey
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.valvazo.playhouse.model.entity.rewards.TaskType
import com.calvatec.app.repository.RewardsRepository
import kotlinx.coroutines.flow.first
import unnamed.RequestLoading
import unnamed.RequestSuccess
import unnamed.RewardInfo
import unnamed.TaskCompleted
import unnamed.TaskFailed
import unnamed.TaskResult
import unnamed.TaskRewarded

class RewardsClaimUseCase(
    private val repository: RewardsRepository,
) {
    // Waits for the first state that is no longer loading.
    private suspend fun bindEmailResult(email: String): TaskResult =
        repository.bindEmail(email).first { it !is RequestLoading }.let { result ->
            if (result is RequestSuccess) TaskCompleted else TaskFailed
        }

    private suspend fun claimResult(
        data: RewardTaskData,
        currentPage: AppPageKey?,
    ): TaskResult? {
        // A null claim yields null, not TaskFailed, so callers must handle three outcomes:
        // rewarded, failed, or nothing.
        val reward = repository.claimReward(data.type, currentPage) ?: return null
        // Only entries with positive values are kept, for example {coins=5, points=0} becomes
        // {coins=5}; the map may end up empty.
        return TaskRewarded(
            RewardInfo(
                data.type,
                reward.filterValues { it > 0 },
            ),
        )
    }

    // Waits for the first state that is no longer loading.
    private suspend fun tryCompleteTaskResult(type: TaskType): TaskResult =
        repository.completeTask(type).first { it !is RequestLoading }.let { result ->
            if (result is RequestSuccess) TaskCompleted else TaskFailed
        }
}
