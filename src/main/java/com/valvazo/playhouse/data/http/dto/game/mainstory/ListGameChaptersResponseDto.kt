package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 챕터 목록 응답이다.
 */
@Keep
data class ListGameChaptersResponseDto(
    // 챕터가 속한 스크립트 정보다.
    val script: GameScriptDto? = null,
    // 챕터 목록이다.
    val chapters: List<GameChapterListItemDto> = emptyList(),
    // 빈 상태일 때의 안내 정보다.
    val emptyState: GameChapterEmptyStateDto? = null,
)
