/*
 * Carries check-in days, streak length and an optional needShow payload, each with a default.
 */
package com.calvatec.app.net

import androidx.annotation.Keep

@Keep
data class CheckInTaskResponse(
    val days: List<CheckInDayResponse> = emptyList(),
    val streakDays: Int = 0,
    val needShow: RewardNeedShowResponse? = null,
)
