/*
 * Reply to a node event report, holding one flag that defaults to false.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class ReportMemoryNodeEventResponseDto(
    val duplicated: Boolean = false,
)
