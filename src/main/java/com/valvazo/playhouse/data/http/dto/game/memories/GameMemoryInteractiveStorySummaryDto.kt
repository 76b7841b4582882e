/*
 * Says whether a memory's interactive story is available, with the reason and message when it is
 * not, and its content and version ids.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class GameMemoryInteractiveStorySummaryDto(
    val available: Boolean = false,
    val unavailableReason: String = "GAME_MEMORY_UNAVAILABLE_REASON_UNSPECIFIED",
    val unavailableMessage: String = "",
    val memoryStoryContentId: String = "0",
    val onlineVersionId: String = "0",
    val onlineVersionNo: String = ""
)
