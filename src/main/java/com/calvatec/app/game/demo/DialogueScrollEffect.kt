/*
 * Sends one scroll step to scrollEvents when no dialogue line is active and dialogue is allowed.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun DialogueScrollEffect(
    dialogueState: DialogueState,
    allowDialogue: Boolean,
    scrollEvents: ((Float) -> Unit)?,
    scrollStep: Float
) {
    // Keyed on whether a line is active, not on the line itself, so moving between lines does not
    // scroll again.
    LaunchedEffect(dialogueState.activeLine == null, allowDialogue, scrollStep) {
        if (dialogueState.activeLine == null && allowDialogue) {
            scrollEvents?.invoke(scrollStep)
        }
    }
}
