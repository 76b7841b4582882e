/*
 * Marks the black screen ready once it is enabled and visible, then, unless instant, claims the
 * shared start gate so doneSent is set at most once.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun BlackScreenGateEffect(
    enabled: Boolean,
    hidden: Boolean,
    instant: Boolean,
    startGate: StartGate,
    readySent: BooleanState,
    doneSent: BooleanState
) {
    LaunchedEffect(enabled, hidden) {
        if (!enabled || hidden) return@LaunchedEffect
        readySent.value = true
        // Instant mode stops after readiness and never touches the gate.
        if (instant) return@LaunchedEffect
        // The lock makes signal-and-claim atomic; for example, armed true and fired false yields
        // true and marks the gate fired.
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
