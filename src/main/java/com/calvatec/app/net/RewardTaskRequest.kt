/*
 * Request for one task on a given app page; both fields are required and have no defaults.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.AppPageKey
import com.valvazo.playhouse.model.entity.rewards.TaskType

@Keep
data class RewardTaskRequest(
    val taskType: TaskType,
    val pageKey: AppPageKey,
)
