/*
 * Request body that reports a batch of chapter route events under one run key.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ReportGameChapterNodeEventsRequestDto(
    val runKey: String,
    val events: List<GameChapterRouteEventDto>
)
