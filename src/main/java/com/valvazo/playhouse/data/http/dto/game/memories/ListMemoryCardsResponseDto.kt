/*
 * Holds one page of memory cards with counts that arrive as strings.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

/**
 * The ticket balance alone may be null.
 */
@Keep
data class ListMemoryCardsResponseDto(
    val cards: List<GameMemoryCardListItemDto> = emptyList(),
    val total: String = "0",
    val page: Int = 0,
    val pageSize: Int = 0,
    val ownedCount: String = "0",
    val availableCount: String = "0",
    val cardTicketBalance: String? = null,
)
