/*
 * Calls launchChapter for the script with the chapter-select destination, delayMs and null.
 */
package com.calvatec.app.game

@Suppress("SpellCheckingInspection")
internal suspend fun GameViewModel.lockedChapterLaunch(scriptId: String, delayMs: Long) =
    launchChapter(scriptId, GameDestination.CHAPTER_SELECT, delayMs, null)
