/*
 * Requests a memory card by pack id; support for V2 card packs defaults to true.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class GetMemoryCardRequestDto(
    val cardPackId: String,
    val supportsCardPackV2: Boolean = true
)
