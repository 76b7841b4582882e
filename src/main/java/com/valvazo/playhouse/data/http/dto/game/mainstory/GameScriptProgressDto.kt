/*
 * Holds a script's progress: whether it started, the deepest started chapter, and the online
 * chapter count. Defaults make a missing value read as false, null or zero.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameScriptProgressDto(
    val hasStarted: Boolean = false,
    val deepestStartedChapterId: String? = null,
    val deepestStartedChapterNo: Int? = null,
    val deepestStartedChapterAvailable: Boolean = false,
    val onlineChapterCount: Int = 0,
)
