/*
 * Request body carrying one replayPrologue flag, false when left unset.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GetGameEntryRequestDto(
    val replayPrologue: Boolean = false,
)
