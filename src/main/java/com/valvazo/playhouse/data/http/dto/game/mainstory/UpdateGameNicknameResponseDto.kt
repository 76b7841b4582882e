/*
 * Response to a nickname update; profile is null when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class UpdateGameNicknameResponseDto(
    val profile: GameProfileDto? = null,
)
