package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 게임챕터 Route Map 선택지 DTO.
 */
@Keep
data class GameChapterRouteMapChoiceDto(
    val choiceKey: String = "",
    val choiceType: String = "",
    val textI18nKey: String = "",
    val text: String = "",
    val nextNodeKey: String = "",
    val isSelected: Boolean = false,
)
