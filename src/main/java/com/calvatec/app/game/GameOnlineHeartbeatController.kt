/*
 * Runs a reporting callback immediately and then once every 60 seconds without end, using an
 * injectable delay function.
 */
package com.calvatec.app.game

import kotlinx.coroutines.delay

internal class GameOnlineHeartbeatController(
    private val report: suspend () -> Unit,
    private val delayMillis: suspend (Long) -> Unit = { delay(it) },
) {
    internal suspend fun reportOnce() {
        report()
    }

    suspend fun heartbeatLoop() {
        reportOnce()
        // Stops only on cancellation or when report throws.
        while (true) {
            delayMillis(60_000L)
            reportOnce()
        }
    }
}
