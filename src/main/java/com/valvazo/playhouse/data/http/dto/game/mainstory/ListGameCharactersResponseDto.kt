package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 캐릭터 목록 조회 응답이다.
 */
@Keep
data class ListGameCharactersResponseDto(
    // 캐릭터 목록이다.
    val characters: List<GameCharacterDto> = emptyList(),
)
