/*
 * Server reply to a script selection; both fields default when not supplied.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class SelectGameScriptResponseDto(
    val currentScript: GameScriptDto? = null,
    val selectionRevision: String = "0",
)
