/*
 * Task list response where tasks and banners default to empty lists, cycleKey and resolvedTimezone
 * to empty strings, and cardTicketBalance to null.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ListGameTasksResponseDto(
    val tasks: List<GameTaskDto> = emptyList(),
    val cycleKey: String = "",
    val resolvedTimezone: String = "",
    val banners: List<GameTaskBannerDto> = emptyList(),
    val cardTicketBalance: String? = null
)
