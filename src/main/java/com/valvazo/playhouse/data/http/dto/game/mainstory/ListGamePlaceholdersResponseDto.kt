package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 플레이스홀더 값 목록 응답이다.
 */
@Keep
data class ListGamePlaceholdersResponseDto(
    // 플레이스홀더 값 목록이다.
    val values: List<GamePlaceholderValueDto> = emptyList(),
)
