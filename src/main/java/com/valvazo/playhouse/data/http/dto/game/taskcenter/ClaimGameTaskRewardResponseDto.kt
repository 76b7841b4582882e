/*
 * Defaults: taskProgressId is the string "0", grants is empty and cardTicketBalance is null.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ClaimGameTaskRewardResponseDto(
    val taskProgressId: String = "0",
    val grants: List<GameActualRewardGrantDto> = emptyList(),
    val cardTicketBalance: String? = null,
)
