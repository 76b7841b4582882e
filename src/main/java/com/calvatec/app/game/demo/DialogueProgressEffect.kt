/*
 * Advances dialogueProgress with elapsed real time until it reaches 2,500, then dismisses the
 * dialogue. In auto-play with AFTER_AUDIO it dismisses at once instead. The effect restarts when
 * either permission, active-line presence, auto-play or the advance mode changes, so any such
 * change cancels a running loop.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.calvatec.app.game.demo.model.DemoDialogueAdvanceMode
import kotlinx.coroutines.delay

@Composable
private fun DialogueProgressEffect(
    allowDialogue: Boolean,
    allowDialogueLine: Boolean,
    dialogueState: DialogueState,
    onDismissDialogue: () -> Unit,
    showDialogue: Boolean,
    dialogueProgress: ProgressCounter,
    dialogueProgressSpeed: Float,
    autoPlay: BooleanState
) {
    LaunchedEffect(
        allowDialogue,
        allowDialogueLine,
        dialogueState.activeLine == null,
        autoPlay.value,
        dialogueState.advanceMode
    ) {
        // Auto-play with AFTER_AUDIO skips the progress loop and dismisses immediately.
        if (autoPlay.value && allowDialogue && allowDialogueLine &&
            dialogueState.advanceMode == DemoDialogueAdvanceMode.AFTER_AUDIO
        ) {
            onDismissDialogue()
            return@LaunchedEffect
        }
        val hasActiveLine = dialogueState.activeLine != null
        // Progress runs for tap mode without an active line, or for an active line that is shown
        val mustDriveProgress = (dialogueState.advanceMode == DemoDialogueAdvanceMode.TAP && !hasActiveLine) ||
            (hasActiveLine && showDialogue)
        if (!allowDialogue || !allowDialogueLine || !mustDriveProgress) {
            return@LaunchedEffect
        }
        var previous = SystemClock.elapsedRealtime()
        // Progress is not reset here, so a restarted effect resumes from the current value; at
        // 2,500 or more it dismisses without looping.
        while (dialogueProgress.value < 2_500.0) {
            delay(25)
            val now = SystemClock.elapsedRealtime()
            (now - previous).takeIf { it > 0L }?.let {
                // Only positive gaps add progress, scaled by speedFactor; for example, a 25 ms gap
                // at factor 2 adds 50.
                dialogueProgress.value += (it * TextureViewCollector.speedFactor(dialogueProgressSpeed)).toDouble()
            }
            // previous moves forward on every pass, so each gap is counted once.
            previous = now
        }
        onDismissDialogue()
    }
}
