/*
 * Builds the player reward-entry state for one upstream value. It reads the task, hint and
 * reward-balance flows from the repository and the drama-mode flag, maps the reward flow to native
 * playback state, and sends every combined result to the collector. combine emits nothing until
 * all five sources have emitted at least once. After that, any change in one of them recomputes
 * the state from the latest values.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.valvazo.playhouse.model.entity.rewards.RewardTaskHint
import com.calvatec.app.repository.RewardsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import unnamed.NativeState

private suspend fun RewardsPlayerEntryUseCase.rewardsPlayerEntryFlatMap(
    collector: FlowCollector<Any?>,
    upstreamValue: Any?,
    rewardFlow: Flow<Any?>
) {
    val repository: RewardsRepository = this.repository
    val task: Flow<RewardTaskData?> = repository.taskData
    val hint: Flow<RewardTaskHint?> = repository.taskHint
    val rewards: Flow<Map<String, Int>> = repository.rewards
    val dramaMode: Flow<Boolean> = this.dramaMode
    // Native playback state for the current upstream value
    val nativeState: Flow<NativeState> = rewardFlow.map { value -> nativeStateOf(value, upstreamValue) }
    // distinctUntilChanged drops a recomputed state that equals the previous one, so an update
    // that changes nothing visible is not emitted again.
    collector.emitAll(
        combine(
            task,
            hint,
            rewards,
            dramaMode,
            nativeState
        ) { taskData, taskHint, rewardMap, drama, state ->
            rewardsPlayerEntryCombine(taskData, taskHint, rewardMap, drama, state, upstreamValue)
        }.distinctUntilChanged()
    )
}
