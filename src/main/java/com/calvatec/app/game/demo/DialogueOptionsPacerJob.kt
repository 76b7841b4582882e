/*
 * Runs a pacing loop that arms a pacer and polls it. The loop mirrors the pacer's next delay into
 * the frame clock. It hands the captured result to the callback once the pacer reports it is due.
 * Skip and finish flags can end the loop early, and then the callback never runs.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import kotlinx.coroutines.delay
import unnamed.BooleanState
import unnamed.FrameClock
import unnamed.Pacer
import unnamed.PanelResult

// Advances the pacer in steps of at most 50 ms and reports the result once it is due.
internal class DialogueOptionsPacerJob(private val pacer: Pacer?, private val enabled: Boolean, private val onReady: (PanelResult) -> Unit, private val result: PanelResult?, private val flagState: BooleanState<Boolean>, private val clock: FrameClock, private val skipState: BooleanState<Boolean>) {
    suspend fun run() {
        val p = pacer ?: return
        // The enabled flag is written under the pacer's lock, which is the same lock the loop uses
        // to read finished.
        synchronized(p) { p.enabled = enabled }
        p.setGate(flagState.value && enabled)
        clock.setTick(p.getNextDelay())
        // With no pending work or a skip request, it returns before looping, so onReady is not
        // called.
        if (!p.hasWork() || skipState.value) return
        var last = SystemClock.elapsedRealtime()
        while (true) {
            val stop = synchronized(p) { p.finished }
            if (stop || skipState.value) return
            // Capping the wait at 50 ms means finished and skip are rechecked often. For example,
            // a 200 ms delay is waited out in four wakes.
            delay(minOf(p.getNextDelay(), 50L))
            val now = SystemClock.elapsedRealtime()
            // The pacer is given the real time passed since the last wake, not the requested
            // delay.
            val ready = p.due(now - last)
            clock.setTick(p.getNextDelay())
            if (ready) break
            if (!p.hasWork()) return
            last = now
        }
        // It throws if the pacer becomes due while result is null.
        onReady(requireNotNull(result))
    }
}
