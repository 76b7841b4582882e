/*
 * Request body carrying the scene type used to list game story entries.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class ListGameStoryEntriesRequestDto(
    val sceneType: String
)
