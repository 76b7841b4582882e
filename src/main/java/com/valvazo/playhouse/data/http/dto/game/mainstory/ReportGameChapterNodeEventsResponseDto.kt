/*
 * Reply to an event report: the accepted and duplicated flags, the next sequence number and a list
 * of receipts.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ReportGameChapterNodeEventsResponseDto(
    val accepted: Boolean = false,
    val duplicated: Boolean = false,
    val nextSequenceNo: Int = 0,
    val results: List<GameChapterNodeEventReceiptDto> = emptyList()
)
