/*
 * Watches one press from its first down until release on the Initial pass, consuming every change
 * of the tracked pointer, then classifies the press and sends exactly one log entry through
 * onMechanical. The acceptance callback runs only when the geometry counts as a tap, so a
 * cancelled press never reaches it.
 */
package com.calvatec.app.game.demo

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.max
import unnamed.GestureLogEntry
import unnamed.HotspotInfo
import unnamed.HotspotTarget

internal suspend fun AwaitPointerEventScope.tapGesture(
    hotspot: HotspotTarget,
    sourceInfo: HotspotInfo,
    targetInfo: HotspotInfo,
    accepted: State<(String) -> Boolean>,
    onMechanical: State<(GestureLogEntry) -> Unit>,
) {
            // The Initial pass with requireUnconsumed = false lets this handler see and claim the
            // down before child handlers do, even if something already consumed it.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            down.consume()
            var pointerCount = 1
            var maxDistance = 0f
            var lost = false
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Keeps the largest number of simultaneous pointers seen, so a second finger, even
                // a brief one, pushes pointerCount above 1 and cancels the tap.
                pointerCount = maxOf(pointerCount, event.changes.size)
                val current = event.changes.firstOrNull { it.id == down.id }
                if (current == null) {
                    lost = true
                    break
                }
                maxDistance = max(maxDistance, (current.position - down.position).getDistance())
                current.consume()
                if (!current.pressed) break
            }
            // A tap is a single pointer that never left the touch slop
            val validGeometry = !lost && pointerCount == 1 && maxDistance >= 0f && viewConfiguration.touchSlop >= 0f && maxDistance <= viewConfiguration.touchSlop
            val passing = validGeometry && accepted.value.invoke(hotspot.id)
            // The branch order sets precedence: a lost pointer reports before bad geometry, so a
            // lost press with 2 pointers still yields TAP_CANCELLED_POINTER_LOST.
            val result = when {
                lost -> "TAP_CANCELLED_POINTER_LOST"
                !validGeometry -> "TAP_CANCELLED_GESTURE"
                passing -> "TAP_RECOGNIZED"
                else -> "TAP_REJECTED"
            }
            onMechanical.value.invoke(GestureLogEntry(result, hotspot.id, "TAP", accepted = passing, maxPointerMovementPx = maxDistance, sourceInfo = sourceInfo, targetInfo = targetInfo))
        }
