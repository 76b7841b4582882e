/*
 * Empties the recorded gate reachability failures whenever the critical gate is inactive and
 * leaves them untouched while it is active.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Vymaže zaznamenaná selhání, jakmile kritická brána přestane být aktivní. */
internal suspend fun gameDemoRouteClearEffect(
    criticalGateActive: Boolean,
    gateReachabilityFailures: SnapshotStateList<*>,
) {
    if (!criticalGateActive) {
        gateReachabilityFailures.clear()
    }
}
