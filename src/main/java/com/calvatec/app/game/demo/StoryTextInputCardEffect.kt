/*
 * When disabled, clears focus and hides the keyboard; when enabled, focuses the input and shows
 * the keyboard one frame later.
 */
package com.calvatec.app.game.demo

import kotlin.coroutines.coroutineContext
import unnamed.FocusController
import unnamed.FocusTarget
import unnamed.FrameCallback
import unnamed.KeyboardController
import unnamed.frameClockOf

suspend fun runStoryTextInputCardEffect(
    enabled: Boolean,
    controller: FocusController,
    callbacks: KeyboardController?,
    inputHandle: FocusTarget
) {
    if (!enabled) {
        controller.clearFocus()
        callbacks?.hide()
        return
    }

    // Focus comes first so the keyboard opens over an already focused input.
    inputHandle.requestFocus()
    // Wait for the next frame before showing the keyboard
    frameClockOf(coroutineContext)
        .withFrame(FrameCallback(18.toByte()))
    callbacks?.show()
}
