/*
 * Claim result listing granted rewards; missing fields give an unspecified result type, no grants
 * and a null ticket balance.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class ClaimMemoryShareRewardResponseDto(
    val resultType: String = "GAME_MEMORY_SHARE_REWARD_RESULT_TYPE_UNSPECIFIED",
    val grants: List<GameMemoryActualRewardGrantDto> = emptyList(),
    val cardTicketBalance: String? = null,
)
