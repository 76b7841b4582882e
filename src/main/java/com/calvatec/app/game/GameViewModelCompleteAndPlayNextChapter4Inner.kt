/*
 * Loads a chapter's items for playback, always with the chapter demo destination, and returns the
 * loaded list.
 */
package com.calvatec.app.game

import com.calvatec.app.game.ChapterItem
import unnamed.ChapterLoadingState

internal suspend fun GameViewModel.startChapterPlayback(
    chapterId: String,
    chapterIndex: Long,
    playbackConfig: ChapterLoadingState
): List<ChapterItem> {
    return loadChapterItems(chapterId, GameDestination.CHAPTER_DEMO, chapterIndex, playbackConfig)
}
