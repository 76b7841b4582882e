/*
 * Wraps one optional GameProfileDto, which stays null when the profile is absent.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GetGameProfileResponseDto(
    val profile: GameProfileDto? = null,
)
