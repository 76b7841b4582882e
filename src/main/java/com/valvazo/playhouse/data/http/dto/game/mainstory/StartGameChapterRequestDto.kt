/*
 * Parameters for starting a chapter: only chapterId and clientRequestId lack defaults, so every
 * other field may be omitted by callers.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class StartGameChapterRequestDto(
    val chapterId: String,
    val clientRequestId: String,
    val storyEntryId: String = "0",
    val resumeRunKey: String? = null,
    val restartFromBeginning: Boolean? = null,
    val versionId: String? = null,
    val selectedCharacterId: String? = null,
)
