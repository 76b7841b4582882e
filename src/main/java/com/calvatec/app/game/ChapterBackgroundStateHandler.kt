/*
 * Reports a selected chapter's background outcome: Empty or Failed calls back with the chapter id
 * (and message), while Loading and Ready call nothing.
 */
package com.calvatec.app.game

import unnamed.ChapterBackgroundState

private suspend fun chapterBackgroundStateHandler(
    selectedChapterId: Long,
    chapterBackgroundState: ChapterBackgroundState,
    onChapterBackgroundEmpty: (Long) -> Unit,
    onChapterBackgroundFailed: (Long, String) -> Unit
) {
    // Zero means no chapter is selected, so no callback fires.
    if (selectedChapterId == 0L) return
    when (chapterBackgroundState) {
        ChapterBackgroundState.Empty -> onChapterBackgroundEmpty(selectedChapterId)
        is ChapterBackgroundState.Failed -> onChapterBackgroundFailed(selectedChapterId, chapterBackgroundState.message)
        // Nothing to report while the background is loading or already loaded
        is ChapterBackgroundState.Ready, ChapterBackgroundState.Loading -> Unit
    }
}
