/*
 * Describes one reward task for display: its texts, button label, jump scheme, image URL, optional
 * progress and claim status.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.ParsedTaskType
import com.valvazo.playhouse.model.entity.rewards.TaskClaimStatus

/**
 * Omitted fields default to Unknown, UNKNOWN or empty strings, and progressInfo to null.
 */
@Keep
data class RewardTaskResponse(
    val taskType: ParsedTaskType = ParsedTaskType.Unknown,
    val title: String = "",
    val description: String = "",
    val buttonTitle: String = "",
    val jumpScheme: String = "",
    val imageUrl: String = "",
    val progressInfo: RewardProgressResponse? = null,
    val claimStatus: TaskClaimStatus = TaskClaimStatus.UNKNOWN,
)
