/*
 * Check-in info response whose fields all have defaults: activity and cardTicketBalance default to
 * null, and the others to zero, false or an empty string.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GetGameCheckInInfoResponseDto(
    val activity: GameCheckInActivityDto? = null,
    val checkedInCount: Long = 0L,
    val checkedInToday: Boolean = false,
    val canCheckIn: Boolean = false,
    val activityDate: String = "",
    val resolvedTimezone: String = "",
    val cardTicketBalance: String? = null
)
