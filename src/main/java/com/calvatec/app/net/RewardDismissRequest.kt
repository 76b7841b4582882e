/*
 * Pairs a TaskType with a page key to form one dismiss request body.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskType

@Keep
data class RewardDismissRequest(
    val taskType: TaskType,
    val pageKey: String,
)
