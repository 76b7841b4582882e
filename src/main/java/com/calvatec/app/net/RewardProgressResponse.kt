/*
 * Holds a task's progress and claimed counts, progress type, and optional per-completion or
 * milestone reward rules; RewardTaskResponse carries it as progressInfo.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskProgressType

/**
 * Every field has a default, so omitted counts read as zero and the type as UNKNOWN.
 */
@Keep
data class RewardProgressResponse(
    val current: Int = 0,
    val currentNative: Long? = null,
    val claimed: Int = 0,
    val claimedNative: Long? = null,
    val type: TaskProgressType = TaskProgressType.UNKNOWN,
    val perCompletion: RewardPerCompletionResponse? = null,
    val milestone: RewardMilestoneRuleResponse? = null,
)
