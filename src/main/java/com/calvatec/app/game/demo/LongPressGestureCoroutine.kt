/*
 * Runs one long-press attempt. After the first down it publishes the start time and zero progress,
 * then races completedBeforeThreshold against a timeout equal to the threshold. If the timeout
 * wins, onLongPress decides whether the press fires, and a fired press sets progress to 1 and
 * plays haptics; otherwise the way the press ended picks the log result. Exactly one
 * GestureLogEntry is sent per attempt, and the finally block clears the shared start time and
 * progress on every exit, coroutine cancellation included.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.max
import unnamed.GestureLogEntry
import unnamed.HotspotInfo
import unnamed.HotspotTarget
import unnamed.LongPressGestureConfig

internal suspend fun AwaitPointerEventScope.longPressGesture(
    config: LongPressGestureConfig,
    hotspot: HotspotTarget,
    haptics: HapticFeedback,
    sourceInfo: HotspotInfo,
    targetInfo: HotspotInfo,
    pressStartMs: MutableState<Long?>,
    pressProgress: MutableFloatState,
    onLongPress: State<(String, Long) -> Boolean>,
    onMechanical: State<(GestureLogEntry) -> Unit>,
) {
            val down = awaitFirstDown()
            down.consume()
            // Clamps the threshold to at least 1 ms, so a config value of 0 or below still gives a
            // 1 ms timeout.
            val m = config.longPressMs.coerceAtLeast(1L)
            val startMs = SystemClock.uptimeMillis()
            var cancelResult: String? = null
            var fired = false
            var cancelMoved = false
            var cancelTravel: Float? = null
            pressStartMs.value = startMs
            pressProgress.floatValue = 0f
            try {
                // null means the threshold elapsed while the pointer was still held
                val completed = withTimeoutOrNull(m) { completedBeforeThreshold(down, { cancelResult = it }, { cancelMoved = it }, { cancelTravel = it }) }
                // uptimeMillis is monotonic, and the max with 0 keeps the logged elapsed time from
                // ever going negative.
                val elapsedMs = max(0L, SystemClock.uptimeMillis() - startMs)
                if (completed == null) {
                    // The duration passed is never below the threshold: with m = 500 and a
                    // measured 498, the value 500 is passed.
                    fired = onLongPress.value.invoke(hotspot.id, max(m, elapsedMs))
                    if (fired) {
                        pressProgress.floatValue = 1f
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    onMechanical.value.invoke(GestureLogEntry("LONG_PRESS_TRIGGERED", hotspot.id, "LONG_PRESS", accepted = fired, thresholdMs = m, elapsedMs = elapsedMs, sourceInfo = sourceInfo, targetInfo = targetInfo))
                } else if (cancelMoved) {
                    onMechanical.value.invoke(GestureLogEntry("LONG_PRESS_RELEASED_SHORT", hotspot.id, "LONG_PRESS", accepted = false, thresholdMs = m, elapsedMs = elapsedMs, sourceInfo = sourceInfo, targetInfo = targetInfo))
                } else {
                    // Every other early end reports the reason given through onCancel, with the
                    // travel distance present only for a movement cancel. The generic result
                    // applies when no reason was recorded.
                    onMechanical.value.invoke(GestureLogEntry(cancelResult ?: "LONG_PRESS_CANCELLED", hotspot.id, "LONG_PRESS", accepted = false, thresholdMs = m, elapsedMs = elapsedMs, maxPointerMovementPx = cancelTravel, sourceInfo = sourceInfo, targetInfo = targetInfo))
                }
            } finally {
                pressStartMs.value = null
                pressProgress.floatValue = 0f
            }
        }
