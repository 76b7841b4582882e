package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * 게임챕터 Route 이벤트 DTO.
 */
@Keep
data class GameChapterRouteEventDto(
    val clientEventId: String,
    val sequenceNo: Int,
    val eventType: String,
    val nodeKey: String,
    val nodeType: String,
    val choiceKey: String = "",
    val choiceType: String = "GAME_CHOICE_TYPE_UNSPECIFIED",
    val inputValue: String = "",
    val occurredAtMs: String,
    val skipInput: Boolean = false,
)
