/*
 * Fires onTapped with a pending tap's token after a delay chosen by the target hotspot's gesture
 * type. It fires only if the same token is still selected when the delay ends. Nothing happens
 * with no pending tap, when disabled, or when no hotspot matches the target id.
 */
package com.calvatec.app.game.demo

import kotlinx.coroutines.delay
import unnamed.DemoScene
import unnamed.EffectScope
import unnamed.HoldGesture
import unnamed.PendingTap
import unnamed.RememberedValue
import unnamed.SwipeGesture
import unnamed.TapGesture

private class GestureSceneDelayedTap(
    private val tapTarget: PendingTap?,
    private val enabled: Boolean,
    private val gestureData: DemoScene,
    private val onTapped: Function1<Any?, Any?>,
    private val selectedState: RememberedValue<*>
) {
    suspend fun invoke(scope: EffectScope) {
        val capturedTapTarget = tapTarget ?: return

        if (!enabled) {
            return
        }

        val hotspot = gestureData.hotspots.firstOrNull { it.id == capturedTapTarget.target.id } ?: return
        // Swipe targets wait 3800 ms, taps 900 ms and holds 800 ms.
        val schedMillis = when (hotspot.gesture) {
            TapGesture -> 900L
            is HoldGesture -> 800L
            is SwipeGesture -> 3800L
        }

        delay(schedMillis)
        val selectedPoint = selectedState.value as? PendingTap
        // Comparing tokens drops the callback when the selection was cleared or replaced during
        // the wait.
        if (selectedPoint != null && selectedPoint.token == capturedTapTarget.token) {
            onTapped.invoke(capturedTapTarget.token)
        }
    }
}
