/*
 * Describes one chapter list entry: its lock and completion flags, its unlock conditions, and a
 * reward summary kept as unparsed JSON text.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

/**
 * When its key is absent, chapterId falls back to "0" rather than empty.
 */
@Keep
data class GameChapterListItemDto(
    val chapterId: String = "0",
    val chapterKey: String = "",
    val chapterNo: Int = 0,
    val versionNo: String = "",
    val displayNameI18nKey: String = "",
    val unlocked: Boolean = false,
    val completed: Boolean = false,
    val progressStatus: String = "",
    val unlockConditions: List<UnlockConditionDto> = emptyList(),
    val rewardSummaryJson: String = "",
    val displayName: String = ""
)
