/*
 * Records readiness once, logs the media entry details, and joins the shared timer. The entry gate
 * is released here only when the minimum time has already elapsed. Otherwise the elapsed-timer job
 * handles the release after arming.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import unnamed.BooleanState
import unnamed.ElapsedTimer
import unnamed.GameCursor

// Logs the ready state once and arms the timer; releases the entry gate when the minimum time has passed.
internal class GameDemoRouteReadyJob(private val ready: Boolean, private val node: GameCursor, private val config: ResourceConfig?, private val timer: ElapsedTimer, private val shown: BooleanState<Boolean>, private val sessionState: BooleanState<Long>, private val readyState: BooleanState<Boolean>) {
    suspend fun run() {
        // The shown flag is set before logging, so later runs skip both the log and the arming.
        if (!shown.value && ready) {
            shown.value = true
            // A missing config logs an empty local path, and remoteConfigured is false.
            log(
                "chapter_entry_media",
                "status" to "READY",
                "node" to node.id,
                "session" to sessionState.value,
                "localPath" to (config?.localPath ?: ""),
                "remoteConfigured" to (config?.networkPath?.isNotBlank() == true),
                "gate" to "BLOCKING_ENTRY_ONLY",
                "error" to null
            )
            // This uses the same lock as the elapsed-timer job, so arming and the fired check
            // cannot interleave with its top-up.
            val release = synchronized(timer) {
                timer.armed = true
                // This covers the case where the timer reached 3000 ms before readiness, while
                // still unarmed.
                if (!timer.fired && timer.elapsedMs >= 3000L) {
                    timer.fired = true
                    true
                } else false
            }
            if (release) readyState.value = true
        }
    }
}
