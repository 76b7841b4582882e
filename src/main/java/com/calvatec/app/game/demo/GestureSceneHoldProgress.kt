/*
 * Runs a scene countdown. It syncs the pause flag, enables the timer only when the flag is set,
 * holding is allowed and no tap is pending, then publishes the remaining milliseconds to
 * progressBar on each tick. When the countdown ends with no pending gesture, a TimeoutTrigger is
 * resolved against swipeTarget's transitions. With no transition, onPlay receives the trigger;
 * otherwise onResult runs with the timer disabled.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import kotlinx.coroutines.delay
import unnamed.DemoHotspot
import unnamed.DemoScene
import unnamed.EffectScope
import unnamed.LongValueHolder
import unnamed.NoPendingGesture
import unnamed.PendingTap
import unnamed.RememberedValue
import unnamed.SceneTimer
import unnamed.SceneTransitions
import unnamed.TimeoutTrigger

private class GestureSceneHoldProgress(
    private val clock: SceneTimer?,
    private val wasReset: Boolean,
    private val allowHolding: Boolean,
    private val gestureSpec: DemoScene,
    private val timeoutMillis: Long,
    private val swipeTarget: DemoHotspot?,
    private val onPlay: Function1<Any?, Any?>,
    private val onResult: Function1<Any?, Any?>,
    private val flagState: RememberedValue<*>,
    private val gestureState: RememberedValue<*>,
    private val progressBar: LongValueHolder
) {
    suspend fun invoke(scope: EffectScope) {
        if (clock == null) {
            return
        }

        synchronized(clock) {
            clock.paused = wasReset
        }

        clock.setActive((flagState.value as Boolean) && allowHolding && gestureState.value !is PendingTap)
        progressBar.set(clock.remainingMillis())

        if (!clock.isRunning()) {
            return
        }

        var capturedClock = clock
        var lastTimeMillis = SystemClock.elapsedRealtime()
        val isReleased = synchronized(capturedClock) { capturedClock.finished }
        if (isReleased) {
            return
        }

        while (true) {
            val remaining = capturedClock.remainingMillis()
            // Ticks are capped at 50 ms, so 120 ms remaining waits 50, 50, then 20.
            val delayMillis = if (remaining > 50L) 50L else remaining
            delay(delayMillis)

            val nowTimeMillis = SystemClock.elapsedRealtime()
            // The timer advances by the real elapsed time, since delay can resume late.
            val terminated = capturedClock.advance(nowTimeMillis - lastTimeMillis)

            val cleanRemaining = capturedClock.remainingMillis()
            val progressBarVal = progressBar
            progressBarVal.set(cleanRemaining)

            if (terminated) {
                if (gestureState.value is NoPendingGesture) {
                    val spec = TimeoutTrigger(gestureSpec.id, timeoutMillis)
                    // This throws IllegalArgumentException if the timeout fires with no
                    // swipeTarget.
                    val target = requireNotNull(swipeTarget)
                    val nodeEvent = SceneTransitions.resolve(gestureSpec.id, target.id, target.transitions, spec)
                    if (nodeEvent == null) {
                        onPlay.invoke(spec) as Boolean
                    } else {
                        if (clock != null) {
                            clock.setActive(false)
                        }
                        // If onResult returns false, the timer is re-enabled from the flag and
                        // allowHolding.
                        val resultExecuted = onResult.invoke(nodeEvent) as Boolean
                        if (!resultExecuted && clock != null) {
                            clock.setActive((flagState.value as Boolean) && allowHolding)
                        }
                    }
                }
                return
            }

            if (!capturedClock.isRunning()) {
                return
            }

            lastTimeMillis = nowTimeMillis
            val updatedStatus = synchronized(capturedClock) { capturedClock.finished }
            if (updatedStatus) {
                return
            }
        }
    }
}
