/*
 * Receipt for one chapter node event: its client id, sequence number and duplicate flag.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameChapterNodeEventReceiptDto(
    val clientEventId: String = "",
    val sequenceNo: Int = 0,
    val duplicated: Boolean = false
)
