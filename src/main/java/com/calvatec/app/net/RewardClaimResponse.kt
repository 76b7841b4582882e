/*
 * Holds a reward claim result: TaskRewardInfo keyed by string, plus a list of TaskReward, both
 * empty by default.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskReward
import com.valvazo.playhouse.model.entity.rewards.TaskRewardInfo

@Keep
data class RewardClaimResponse(
    val rewardDict: Map<String, TaskRewardInfo> = emptyMap(),
    val rewards: List<TaskReward> = emptyList(),
)
