/*
 * Runs a minimum-display timer shared with the ready job through the timer's lock and fired flag.
 */
package com.calvatec.app.game.demo

import kotlinx.coroutines.delay
import unnamed.BooleanState
import unnamed.ElapsedTimer

// After 3 s, completes the timer's minimum time and shows the content if the timer is armed.
internal class GameDemoRouteElapsedTimerJob(private val alreadyShown: Boolean, private val dismissed: Boolean, private val timer: ElapsedTimer, private val visible: BooleanState<Boolean>) {
    suspend fun run() {
        // It does nothing when the content was already shown or dismissed.
        if (!alreadyShown && !dismissed) {
            delay(3000L)
            val ready = synchronized(timer) {
                // Because remaining is at most 3000, this tops elapsedMs up to exactly 3000. For
                // example, 1200 gives a remaining of 1800 and a result of 3000.
                if (!timer.fired && timer.elapsedMs < 3000L) {
                    val remaining = 3000L - timer.elapsedMs
                    timer.elapsedMs = timer.elapsedMs + (if (3000L <= remaining) 3000L else remaining)
                }
                // Only an armed timer fires here. The fired flag ensures just one of the two jobs
                // acts.
                if (!timer.fired && timer.armed && timer.elapsedMs >= 3000L) {
                    timer.fired = true
                    true
                } else false
            }
            if (ready) visible.value = true
        }
    }
}
