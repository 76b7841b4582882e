/*
 * Request for a reward summary; taskType stays null unless one task type is named.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskType

@Keep
data class RewardSummaryRequest(
    val taskType: TaskType? = null,
)
