/*
 * Holds paging and filter values for listing memory cards, each with a default.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

/**
 * Paging defaults to page 1 with 100 cards per page.
 */
@Keep
data class ListMemoryCardsRequestDto(
    val page: Int = 1,
    val pageSize: Int = 100,
    val characterId: String = "0",
    val starLevel: Int = 0,
    val contentType: String = "GAME_MEMORY_CONTENT_TYPE_UNSPECIFIED",
    val ownershipStatus: String = "GAME_MEMORY_OWNERSHIP_STATUS_ALL",
    val lobbyVisitId: String? = null,
    val supportsCardPackV2: Boolean = true,
)
