/*
 * Claims a card pack reward; both IDs are required, and V2 support defaults to true.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class ClaimMemoryShareRewardRequestDto(
    val cardPackId: String,
    val clientRequestId: String,
    val supportsCardPackV2: Boolean = true,
)
