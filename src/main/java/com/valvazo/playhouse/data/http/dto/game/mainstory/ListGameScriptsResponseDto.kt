/*
 * Holds one page of listed game scripts, with a cursor and a hasMore flag for paging, plus an
 * optional current script.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ListGameScriptsResponseDto(
    val items: List<GameScriptListItemDto> = emptyList(),
    val nextCursor: String = "",
    val hasMore: Boolean = false,
    val selectionRevision: String = "0",
    val serverTimeUnixSecond: String? = null,
    val currentScript: GameScriptListItemDto? = null
)
