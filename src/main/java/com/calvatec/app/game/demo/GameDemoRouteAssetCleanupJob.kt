/*
 * Drops any repository load that was not started for the current session and leaves a matching one
 * running.
 */
package com.calvatec.app.game.demo

import unnamed.BooleanState

// Cancels and clears the repository's active load when it belongs to another session.
internal class GameDemoRouteAssetCleanupJob(private val repository: DemoAssetRepository, private val sessionId: BooleanState<Long>) {
    suspend fun run() {
        val session = sessionId.value
        // Holding the repository lock keeps the check and the clear as one step for other code
        // using that lock.
        synchronized(repository.lock) {
            val active = repository.activeJob
            // A null active entry also takes this branch, which just writes null again.
            if (active == null || active.sessionId != session) {
                active?.job?.cancel(null)
                repository.activeJob = null
            }
        }
    }
}
