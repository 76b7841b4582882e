/*
 * Finish result: run status, unspecified when missing, and a duplicated flag defaulting false.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class FinishMemoryStoryResponseDto(
    val runStatus: String = "USER_GAME_MEMORY_RUN_STATUS_UNSPECIFIED",
    val duplicated: Boolean = false,
)
