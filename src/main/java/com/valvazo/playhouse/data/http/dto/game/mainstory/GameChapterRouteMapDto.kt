package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 게임챕터 Route Map DTO.
 */
@Keep
data class GameChapterRouteMapDto(
    val nodes: List<GameChapterRouteMapNodeDto> = emptyList(),
)
