/*
 * Stores chapter demo items in a reference the caller reads afterwards. The boolean reference is
 * set only if runWithFallback invokes its second lambda, so the caller can tell which path ran.
 */
package com.calvatec.app.game

import kotlin.jvm.internal.Ref
import com.calvatec.app.game.ChapterItem
import unnamed.ChapterLoadingState

internal suspend fun GameViewModel.loadNextChapterDemo(
    loadedItems: Ref.ObjectRef<List<ChapterItem>?>,
    chapterId: String,
    playbackConfig: ChapterLoadingState,
    usedFallback: Ref.BooleanRef,
    chapterIndex: Long
) {
    loadedItems.element = runWithFallback(
        { startChapterPlayback(chapterId, chapterIndex, playbackConfig) },
        { usedFallback.element = true }
    )
}
