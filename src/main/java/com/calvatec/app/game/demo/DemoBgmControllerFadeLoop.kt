/*
 * Drives a 600 ms fade in wall-clock steps of at most 16 ms, calling applyFade after each step and
 * finishFade at the end. It returns without finishing if cancelled or if the fade is no longer
 * current or active.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.FadeState

private const val BGM_FADE_MS = 600L

internal suspend fun CoroutineScope.runFadeLoop(controller: BgmController, fade: FadeState) {
    var lastFrame = SystemClock.elapsedRealtime()
    while (true) {
        if (!isActive || !controller.isCurrent(fade) || !controller.isActiveFade()) return
        // Example: if elapsed is 590, waitMs is 10, so the loop delays 10 ms rather than 16.
        val waitMs = (BGM_FADE_MS - fade.elapsed).coerceAtLeast(0L)
        if (waitMs == 0L) break
        delay(waitMs.coerceAtMost(16L))
        if (!controller.isCurrent(fade) || !controller.isActiveFade()) return
        val now = SystemClock.elapsedRealtime()
        // Real time is added, so a slow frame moves the fade further, capped at 600.
        fade.elapsed = (fade.elapsed + now - lastFrame).coerceAtMost(BGM_FADE_MS)
        lastFrame = now
        controller.applyFade(fade)
        if (fade.elapsed >= BGM_FADE_MS) break
    }
    controller.finishFade(fade)
}
