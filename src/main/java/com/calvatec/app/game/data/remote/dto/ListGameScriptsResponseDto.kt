/*
 * Wraps the script list of a response, defaulting to an empty list.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

@Keep
data class ListGameScriptsResponseDto(
    val scripts: List<GameScriptDto> = emptyList(),
)
