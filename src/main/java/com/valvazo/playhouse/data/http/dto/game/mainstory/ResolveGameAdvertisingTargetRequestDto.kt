/*
 * Asks for a game's advertising target; landpageId defaults to null when not given.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ResolveGameAdvertisingTargetRequestDto(
    val gameId: String,
    val landpageId: String? = null
)
