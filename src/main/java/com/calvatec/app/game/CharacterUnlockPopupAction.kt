/*
 * Suspending action that logs the chapter unlock popup for a paid unlock state whose target is a
 * chapter. Other target types do nothing.
 */
package com.calvatec.app.game

import kotlinx.coroutines.CoroutineScope
import unnamed.Analytics
import unnamed.ChapterUnlockTarget
import unnamed.CharacterVerseParams
import unnamed.PaidUnlockState

internal class CharacterUnlockPopupAction(private val activity: GameHostActivity, private val state: PaidUnlockState) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        GameHostActivity.shareTargetCounter
        val gameViewModel = activity.gameViewModel
        val chapterTarget = state.target as? ChapterUnlockTarget
        if (chapterTarget != null) {
            val chapterKey = chapterTarget.chapterKey
            // Log the popup only once per chapter while it is the shown unlock
            if (gameViewModel.paidUnlockState.value?.target?.unlockId == chapterKey && gameViewModel.lastUnlockPopupKey != chapterKey) {
                // Storing the key before logging makes a repeat for the same chapter fail the
                // check above.
                gameViewModel.lastUnlockPopupKey = chapterKey
                // Parameters join the view model's character verse params with the chapter id and
                // character id.
                Analytics.logEvent(
                    "character_verse_chapter_unlock_popup_show",
                    *GameViewModel.characterVerseParams(gameViewModel),
                    *CharacterVerseParams.chapter(chapterTarget.chapterId, chapterTarget.characterId)
                )
            }
        }
    }
}
