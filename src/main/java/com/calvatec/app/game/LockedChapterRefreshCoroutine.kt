/*
 * Runs lockedChapterLaunch through ChapterRequests.execute with a ChapterCallback for the chapter
 * id, and stores the result in the caller's shared launchResult reference.
 */
package com.calvatec.app.game

import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.ChapterCallback

private suspend fun GameViewModel.lockedChapterRefresh(
    scriptId: String,
    chapterId: String,
    launchResult: ObjectRef<Any?>,
    delayMs: Long,
) {
    launchResult.element = ChapterRequests.execute(
        { lockedChapterLaunch(scriptId, delayMs) },
        ChapterCallback(chapterId, 13),
    )
}
