/*
 * Describes one node event of a memory run for reporting.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

/**
 * Run, id, sequence, event, node and time have no defaults and must be set.
 */
@Keep
data class ReportMemoryNodeEventRequestDto(
    val runKey: String,
    val clientEventId: String,
    val sequenceNo: Long,
    val eventType: String,
    val nodeKey: String,
    val nodeType: String,
    val choiceKey: String = "",
    val choiceType: String = "GAME_CHOICE_TYPE_UNSPECIFIED",
    val inputValue: String = "",
    val occurredAtMs: String,
    val placeholderKey: String = "",
)
