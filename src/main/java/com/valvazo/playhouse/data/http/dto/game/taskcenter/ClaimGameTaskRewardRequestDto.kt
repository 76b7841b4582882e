/*
 * Carries task and client request IDs, with supportsCardPackV2 true by default.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ClaimGameTaskRewardRequestDto(
    val taskId: String,
    val clientRequestId: String,
    val supportsCardPackV2: Boolean = true,
)
