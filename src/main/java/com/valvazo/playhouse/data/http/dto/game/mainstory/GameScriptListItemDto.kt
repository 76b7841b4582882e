/*
 * Pairs a script with per-user list state: whether it is selected, its progress, any new chapter
 * and per-character lobby backgrounds.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameScriptListItemDto(
    val script: GameScriptDto? = null,
    val isSelected: Boolean = false,
    val progress: GameScriptProgressDto? = null,
    val newChapter: GameScriptNewChapterDto? = null,
    val characterLobbyBackgrounds: List<GameScriptCharacterLobbyBackgroundsDto> = emptyList(),
)
