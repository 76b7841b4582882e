/*
 * Pairs maxNum, 0 by default, with the rewardsPer list of TaskReward, which is empty by default.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskReward

@Keep
data class RewardPerCompletionResponse(
    val maxNum: Int = 0,
    val rewardsPer: List<TaskReward> = emptyList(),
)
