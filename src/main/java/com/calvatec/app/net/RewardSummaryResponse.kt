/*
 * Reward summary reply: reward info keyed by string, rewards ready to claim, and optional check-in
 * and view-duration task details.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskReward
import com.valvazo.playhouse.model.entity.rewards.TaskRewardInfo

@Keep
data class RewardSummaryResponse(
    val rewardDict: Map<String, TaskRewardInfo> = emptyMap(),
    val claimableRewards: List<TaskReward> = emptyList(),
    val checkInTask: CheckInTaskResponse? = null,
    val viewDurationTask: ViewDurationSummaryResponse? = null,
)
