/*
 * Response holding the requested memory card detail, which is null when the card is absent.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class GetMemoryCardResponseDto(
    val card: GameMemoryCardDetailDto? = null
)
