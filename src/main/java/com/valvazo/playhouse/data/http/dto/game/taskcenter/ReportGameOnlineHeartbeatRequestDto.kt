/*
 * Heartbeat report request that carries a single required clientEventId string.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ReportGameOnlineHeartbeatRequestDto(
    val clientEventId: String
)
