/*
 * Request body for settling a chapter run, carrying its route events, run key and client request
 * id.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class SettleGameChapterRequestDto(
    val runKey: String,
    val clientRequestId: String,
    val events: List<GameChapterRouteEventDto>,
    val supportsCardPackV2: Boolean = true,
)
