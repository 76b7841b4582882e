/*
 * Describes one milestone as a target integer, 0 by default, with its list of TaskReward.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskReward

@Keep
data class RewardMilestoneResponse(
    val target: Int = 0,
    val rewards: List<TaskReward> = emptyList(),
)
