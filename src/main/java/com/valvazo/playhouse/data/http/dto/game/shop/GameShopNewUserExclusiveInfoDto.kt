/*
 * Holds the seconds left on a new-user offer, defaulting to zero when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopNewUserExclusiveInfoDto(
    val remainingTimeSeconds: Long = 0,
)
