/*
 * Check-in info request whose supportsCardPackV2 flag is true unless overridden.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GetGameCheckInInfoRequestDto(
    val supportsCardPackV2: Boolean = true
)
