/*
 * Shows a chapter-locked hint, hides it after a delay and then reports the lock reason; a null or
 * blank hint returns at once without calling back.
 */
package com.calvatec.app.game

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

private suspend fun runGameChapterLockedToast(
    chapterUnlockHint: String?,
    hideProgressDelayMs: Long,
    holdAfterShrinkMs: Int,
    onChapterLockedToastEnd: (Long) -> Unit,
    reasonLocked: Long,
    chapterLockedTextVisible: MutableState<Boolean>,
) {
    if (chapterUnlockHint.isNullOrBlank()) return
    chapterLockedTextVisible.value = true
    // Wait for the next frame before starting the countdown.
    withFrameNanos { }
    delay(hideProgressDelayMs)
    chapterLockedTextVisible.value = false
    // The callback runs holdAfterShrinkMs after hiding.
    delay(holdAfterShrinkMs.toLong())
    onChapterLockedToastEnd(reasonLocked)
}
