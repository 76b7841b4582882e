/*
 * After readiness, moves the playback clock forward in real time up to delayMs, then claims the
 * shared start gate the same way the gate effect does, so only one path sets doneSent.
 */
package com.calvatec.app.game.demo

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
private fun BlackScreenDelayEffect(
    delayMs: Long?,
    enabled: Boolean,
    startGate: StartGate,
    readySent: BooleanState,
    clock: PlaybackClock,
    doneSent: BooleanState
) {
    LaunchedEffect(delayMs, readySent.value) {
        val total = delayMs ?: return@LaunchedEffect
        // readySent is a key, so readiness set by the gate effect restarts this effect and lets it
        // pass this check.
        if (!readySent.value || !enabled) return@LaunchedEffect
        val t0 = SystemClock.elapsedRealtime()
        val s0 = clock.currentPosition()
        while (clock.currentPosition() < total) {
            // Target is the start position plus elapsed wall time, capped at total; for example,
            // s0 100 and 300 ms later seeks to 400.
            clock.seekTo(minOf((SystemClock.elapsedRealtime() + s0 - t0), total))
            // Polls every 40 ms until the clock reports total or beyond.
            delay(40L)
        }
        val shouldDone = synchronized(startGate) {
            startGate.signaled = true
            if (startGate.fired || !startGate.armed) {
                false
            } else {
                startGate.fired = true
                true
            }
        }
        if (shouldDone) doneSent.value = true
    }
}
