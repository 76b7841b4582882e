/*
 * Carries view-duration progress, claim status and a display flag. claimStatus defaults to
 * UNKNOWN, and the other two fields default to null.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.TaskClaimStatus

@Keep
data class ViewDurationSummaryResponse(
    val progressInfo: RewardProgressResponse? = null,
    val claimStatus: TaskClaimStatus = TaskClaimStatus.UNKNOWN,
    val needShow: RewardNeedShowResponse? = null
)
