/*
 * Drives mirrorTimer with measured real time while interaction is allowed and the effect is
 * enabled, calling onDone when tick returns true. The timer is shared, so finished, total and
 * elapsed are read under its lock.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
private fun BlackScreenTimerEffect(
    enabled: Boolean,
    mirrorTimer: ElapsedTimer,
    onDone: () -> Unit,
    interactionAllowed: BooleanState
) {
    LaunchedEffect(interactionAllowed.value, enabled) {
        if (!interactionAllowed.value || !enabled) return@LaunchedEffect
        val done = synchronized(mirrorTimer) { mirrorTimer.finished }
        if (done) return@LaunchedEffect
        // A zero tick lets a timer that is already due finish without waiting.
        if (mirrorTimer.tick(0L)) {
            onDone()
            return@LaunchedEffect
        }
        var lastTime = SystemClock.elapsedRealtime()
        while (!synchronized(mirrorTimer) { mirrorTimer.finished }) {
            val remaining = synchronized(mirrorTimer) {
                (mirrorTimer.total - mirrorTimer.elapsed).coerceAtLeast(0L)
            }
            // Sleeps 40 ms, or less when less time remains, so completion is not overshot.
            delay(minOf(40L, remaining))

            val now = SystemClock.elapsedRealtime()
            // Delta is measured rather than assumed, since delay can run long.
            val delta = now - lastTime
            lastTime = now

            // onDone runs whenever tick returns true; the loop then rechecks finished.
            if (mirrorTimer.tick(delta)) {
                onDone()
            }
        }
    }
}
