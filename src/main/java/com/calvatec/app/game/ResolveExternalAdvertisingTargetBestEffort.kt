/*
 * Resolves an advertising target through the repository, logging any failure with an
 * ordinary-lobby fallback instead of throwing it.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException

private suspend fun GameViewModel.resolveExternalAdvertisingTargetBestEffort(targetKey: String) {
    try {
        gameRepository().resolveAdvertisingTarget(targetKey)
    } catch (cause: CancellationException) {
        // Rethrown so cancellation still stops the coroutine.
        throw cause
    } catch (cause: Throwable) {
        GameViewModel.logEvent(
            event = "advertising_target_resolution",
            "status" to "FAILURE",
            "errorType" to cause::class.simpleName,
            "fallback" to "ordinary_lobby",
        )
    }
}
