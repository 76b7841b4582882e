/*
 * Plays a settlement's voice clip through the controller's player. Every status change is guarded
 * by the request id, so only the newest request can update state or report a failure.
 */
package com.calvatec.app.game.demo

import java.io.IOException
import java.util.concurrent.CancellationException

internal fun GameSettlementVoiceController.failIfCurrent(
    requestId: Long,
    onFailed: () -> Unit,
) {
    // A newer request has replaced this one, so a late failure must not release the player or mark
    // the current request failed.
    if (currentRequestId != requestId) return

    player.release()
    state = state.copy(status = GameSettlementVoiceState.FAILED)

    if (enabled) {
        onFailed()
    }
}

internal suspend fun GameSettlementVoiceController.playSettlementVoice(
    settlement: GameSettlement,
    requestId: Long,
    repository: DemoAssetRepository?,
    onFailed: () -> Unit,
) {
    try {
        // A null config, a null repository or a failed Result all reach the catch below and count
        // as a failure.
        val audio = settlement.config?.let { repository?.audio(it)?.getOrThrow() }
            ?: throw IOException("Settlement voice is unavailable")
        if (currentRequestId != requestId) return

        // The player is enabled only while the controller is enabled and not paused.
        player.setEnabled(enabled && state.status != GameSettlementVoiceState.PAUSED)
        player.play(
            audio = audio,
            callback = { },
            onStart = {
                if (currentRequestId == requestId) {
                    state = state.copy(status = GameSettlementVoiceState.PLAYING)
                }
            },
            onComplete = {
                if (currentRequestId == requestId) {
                    state = state.copy(status = GameSettlementVoiceState.COMPLETED)
                }
            },
            onError = {
                failIfCurrent(requestId, onFailed)
            },
        )
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the coroutine still ends, rather than being reported as a
        // failed clip.
        throw exception
    } catch (_: Exception) {
        failIfCurrent(requestId, onFailed)
    } finally {
        // Only the request that still owns activeRequest clears it, so a newer request keeps its
        // own.
        if (currentRequestId == requestId) {
            activeRequest = null
        }
    }
}
