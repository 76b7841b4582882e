/*
 * Fills hotspot progress from a recorded start time over the duration, updating about every frame
 * until it is full. Without a duration nothing happens, and without a start time progress is
 * zeroed.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.HotspotAnimationState

private suspend fun CoroutineScope.runHotspotProgress(
  durationMs: Long?,
  hotspotStartedAtMs: MutableState<Long?>,
  animation: HotspotAnimationState,
) {
  durationMs ?: return
  val startedAt = hotspotStartedAtMs.value ?: run {
    animation.progress = 0f
    return
  }
  while (true) {
    val elapsed = (SystemClock.uptimeMillis() - startedAt).coerceAtLeast(0L)
    animation.progress = (elapsed.toFloat() / durationMs).coerceIn(0f, 1f)
    val remaining = durationMs - elapsed
    // With a 1000 ms duration and 400 ms elapsed, progress is 0.4 and it waits 16 ms; near the end
    // it waits only the remaining time.
    if (remaining <= 0L) break else delay(remaining.coerceAtMost(16L))
  }
}
