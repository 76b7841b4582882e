/*
 * Handles a chapter tap by first logging an analytics event about the chapter, then opening it
 * only when the view model permits.
 */
package com.calvatec.app.game

import unnamed.Analytics

private fun ChapterClickHandler(
    viewModel: GameViewModel,
    chapterId: String
) {
    // chapter_status is null when the id is not among the loaded chapters; the event is logged
    // even if opening is refused.
    Analytics.logEvent(
        "character_verse_chapter_click",
        // The script id is only reported when the clicked chapter is part of the loaded chapter list
        "script_id" to viewModel.selectedScriptId?.takeIf { scriptId -> viewModel.chapters.any { it.id == chapterId } },
        "chapter_id" to chapterId,
        "character_ids" to viewModel.charactersByScript[viewModel.selectedScriptId].orEmpty(),
        "chapter_status" to viewModel.chapters.firstOrNull { it.id == chapterId }
            ?.let { chapter ->
                if (isChapterUnlocked(chapter.unlocked, GameChapterUnlockStateUi.fromValue(chapter.lockState))) "unlocked" else "locked"
            }
    )
    val chapter = viewModel.chapters.firstOrNull { it.id == chapterId }
    if (viewModel.canOpenChapter(chapter)) {
        // An id missing from the loaded list opens by id alone, bypassing the runtime launch path.
        if (chapter == null) {
            viewModel.openChapter(chapterId)
        } else {
            // The launch source records whether this screen was reached from the task center.
            val source = if (viewModel.fromTaskCenter) {
                GameChapterRuntimeLaunchSource.TASK_CENTER_ROUTE
            } else {
                GameChapterRuntimeLaunchSource.CHAPTER_SELECTION
            }
            viewModel.openChapterRuntime(chapterId, source)
        }
    }
}
