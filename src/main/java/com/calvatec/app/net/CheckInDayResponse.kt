/*
 * Holds one check-in day. Every field has a default, so a bare instance is day 0 with no rewards
 * and UNAVAILABLE status.
 */
package com.calvatec.app.net

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.rewards.DailyCheckInStatus
import com.valvazo.playhouse.model.entity.rewards.TaskReward

@Keep
data class CheckInDayResponse(
    val number: Int = 0,
    val rewards: List<TaskReward> = emptyList(),
    val status: DailyCheckInStatus = DailyCheckInStatus.UNAVAILABLE
)
