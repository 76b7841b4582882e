/*
 * Turns one snapshot of task, hint, balance, drama mode and native state into the entry state the
 * player shows.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.RewardMilestoneData
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.valvazo.playhouse.model.entity.rewards.RewardTaskHint
import unnamed.NativeState
import unnamed.RewardsPlayerEntryState

internal fun rewardsPlayerEntryCombine(
    task: RewardTaskData?,
    hint: RewardTaskHint?,
    rewards: Map<String, Int>,
    dramaMode: Boolean,
    nativeState: NativeState,
    ctx: Any?
): RewardsPlayerEntryState {
    // A null context or disabled native state gives the default state, whatever the task holds.
    if (ctx == null || !nativeState.enabled) {
        return RewardsPlayerEntryState()
    }
    val local: Long = nativeState.progress
    // Remote progress is scaled by 1000 to milliseconds, and the larger side wins, e.g. local
    // 61200 and remote 60 give 61200.
    val remote: Long = task?.currentNativeProgress?.times(1000L) ?: 0L
    val nowMs: Long = maxOf(local, remote)
    // The next milestone is the lowest target still above current progress; it is null once every
    // target is reached.
    val next = task?.milestones
        ?.filter { it.target > task.currentProgress }
        ?.minByOrNull(RewardMilestoneData::target)
    // Only milestones above claimed and up to current progress count; their bonus amounts are
    // summed.
    val claimableRewards = if (task?.canClaim == true) {
        task.milestones
            .filter { milestone -> milestone.target > task.claimedProgress && milestone.target <= task.currentProgress }
            .sumOf { milestone -> milestone.rewards["WALLET_CURRENCY_ORDER_TYPE_BONUS"] ?: 0 }
    } else {
        0
    }
    val visible = dramaMode && hint?.pages?.get("APP_PAGE_KEY_DRAMA_PLAY") == true
    return RewardsPlayerEntryState(
        visible = visible,
        bonus = rewards["WALLET_CURRENCY_ORDER_TYPE_BONUS"] ?: 0,
        claimableRewards = claimableRewards,
        canClaim = task?.canClaim == true,
        nextTarget = next?.target,
        // Seconds left until the next milestone (target is in minutes), rounded up
        remainingSec = next?.let { milestone ->
            val remaining = milestone.target * 60_000L - nowMs
            (java.lang.Math.max(remaining, 0L) + 999L) / 1000L
        },
        playerSec = hint?.playerSec?.takeIf { it > 0 } ?: 5
    )
}
