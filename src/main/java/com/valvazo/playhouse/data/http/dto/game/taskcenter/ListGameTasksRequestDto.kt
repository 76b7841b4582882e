/*
 * Task list request where taskGroup is required and supportsCardPackV2 defaults to true.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ListGameTasksRequestDto(
    val taskGroup: String,
    val supportsCardPackV2: Boolean = true
)
