/*
 * Watches one press and calls onTap with the release position only for a tap: one pointer
 * throughout, released within 400 ms, never beyond the touch slop from the down point, and not
 * suppressed.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitStoryTap(
    suppressionCheck: () -> Boolean,
    onTap: (Offset) -> Unit,
) {
    // Listening in the Initial pass and accepting consumed downs lets the press be seen even when
    // child handlers consume it.
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    // Suppression is read once at press time, so later changes do not affect this gesture.
    val suppressed = suppressionCheck()
    val startMs = SystemClock.uptimeMillis()
    var latest = down.position
    var maxMovement = 0f
    var maxPointerCount = 1

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Final)
        maxPointerCount = maxOf(maxPointerCount, event.changes.size)
        // If the first pointer vanishes from an event, the gesture ends without a tap.
        val current = event.changes.firstOrNull { it.id == down.id } ?: return
        latest = current.position
        maxMovement = maxOf(maxMovement, (current.position - down.position).getDistance())

        if (!current.pressed) {
            val durationMs = (SystemClock.uptimeMillis() - startMs).coerceAtLeast(0L)
            val tapSlop = viewConfiguration.touchSlop
            if (
                maxPointerCount == 1 &&
                durationMs in 0..400L &&
                maxMovement >= 0f &&
                tapSlop >= 0f &&
                maxMovement <= tapSlop &&
                !suppressed
            ) {
                onTap(latest)
            }
            return
        }
    }
}
