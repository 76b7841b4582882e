/*
 * Holds a nullable record and ticket balance, plus a grant list that is empty by default.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class CheckInResponseDto(
    val record: GameCheckInRecordDto? = null,
    val grants: List<GameActualRewardGrantDto> = emptyList(),
    val cardTicketBalance: String? = null,
)
