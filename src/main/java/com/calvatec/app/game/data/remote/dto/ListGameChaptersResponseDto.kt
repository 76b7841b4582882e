/*
 * Pairs an optional script with its chapter list for one chapter-listing response.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

@Keep
data class ListGameChaptersResponseDto(
    val script: GameScriptDto? = null,
    val chapters: List<GameChapterListItemDto> = emptyList(),
)
