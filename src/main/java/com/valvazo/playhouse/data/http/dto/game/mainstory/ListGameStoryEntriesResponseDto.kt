/*
 * Response holding story entries, which default to an empty list.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ListGameStoryEntriesResponseDto(
    val storyEntries: List<GameStoryEntryDto> = emptyList()
)
