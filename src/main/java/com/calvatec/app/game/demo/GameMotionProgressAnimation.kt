/*
 * Drives a 0-to-1 motion progress value from Compose frame timestamps. It either loops or finishes
 * once and calls onEnd.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.math.max

internal suspend fun awaitFrame(): Long =
    withFrameNanos { it }

internal suspend fun CoroutineScope.animateMotionProgress(
    loops: Boolean,
    motion: Any?,
    actualDurationMs: Long,
    progress: MutableState<Float>,
    playing: State<Boolean>,
    onEnd: State<() -> Unit>,
) {
    progress.value = 0f
    // A non-looping call with no motion leaves progress at zero and never waits for a frame.
    if (!loops && motion == null) return

    // Milliseconds become nanoseconds to match frame times. For example, 0 ms clamps to 1 ms,
    // which is 1,000,000 ns.
    val duration = max(1L, actualDurationMs) * 1_000_000L
    var elapsed = 0L
    // The first frame is only a baseline, so no time is counted before it.
    var lastFrame = awaitFrame()
    while (isActive) {
        val frame = awaitFrame()
        val delta = max(0L, frame - lastFrame)
        lastFrame = frame
        // Time only advances while the motion is playing.
        if (!playing.value) continue

        elapsed += delta
        if (loops) {
            // For example, with a 1,000 ms duration, an elapsed 1,250 ms wraps to 250 ms, giving
            // progress 0.25.
            elapsed %= duration
            progress.value = elapsed.toFloat() / duration
        } else {
            // Any overshoot ends the loop with progress at exactly 1 before onEnd runs.
            if (elapsed >= duration) {
                progress.value = 1f
                onEnd.value.invoke()
                break
            }
            progress.value = elapsed.toFloat() / duration
        }
    }
}
