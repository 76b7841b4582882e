/*
 * Groups the optional check-in task with the new-user and daily task lists, which default to
 * empty.
 */
package com.calvatec.app.net

import androidx.annotation.Keep

@Keep
data class RewardsTasksResponse(
    val checkInTask: CheckInTaskResponse? = null,
    val newUserBenefits: List<RewardTaskResponse> = emptyList(),
    val dailyBenefits: List<RewardTaskResponse> = emptyList()
)
