/*
 * Prepares the lobby background resource through the demo asset repository and logs STARTED before
 * the call, then SUCCESS or FAILURE after it. Each log carries the config's local path, whether a
 * network path is set, and the attempt count. On success the returned file is stored. On failure
 * the ready state is set, an error message is recorded, and the overlay, ready and failed
 * callbacks are updated.
 */
package com.calvatec.app.game

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import unnamed.BooleanState
import unnamed.IntCounterState

internal suspend fun LobbyBackgroundPrepareEffect(
    sessionIdValue: Long,
    repository: DemoAssetRepository,
    attemptCounter: IntCounterState,
    config: ResourceConfig,
    fileState: BooleanState<File?>,
    isEnabled: Boolean,
    hasSession: Long,
    onOverlayReady: (Boolean) -> Unit,
    hasOverlay: Boolean,
    onReady: (Boolean) -> Unit,
    onFailed: (Boolean) -> Unit,
    readyState: BooleanState<Boolean>,
    errorMessageState: BooleanState<String?>,
) {
    // The attempt count logged here is read as it stands, and this function never changes it.
    GameLogger.log(
        "lobby_background_prepare",
        "status" to "STARTED",
        "node" to "server-lobby-background",
        "session" to sessionIdValue,
        "localPath" to config.localPath,
        "remoteConfigured" to config.networkPath.isNotBlank(),
        "attempt" to attemptCounter.count,
        "error" to null,
    )
    // prepareResource yields a Result, so fold runs exactly one branch. On failure the ready state
    // becomes true, and a null throwable message falls back to a fixed text.
    repository.prepareResource(config).fold(
        onSuccess = { result ->
            fileState.value = result
            GameLogger.log(
                "lobby_background_prepare",
                "status" to "SUCCESS",
                "node" to "server-lobby-background",
                "session" to sessionIdValue,
                "localPath" to config.localPath,
                "remoteConfigured" to config.networkPath.isNotBlank(),
                "attempt" to attemptCounter.count,
                "error" to null,
            )
        },
        onFailure = { throwable ->
            readyState.value = true
            errorMessageState.value = throwable.message ?: "Unable to load the lobby background video"
            if (isEnabled && hasSession == 0L) {
                // The overlay is requested only when enabled and hasSession equals 0. For example,
                // hasSession 5 skips this call.
                onOverlayReady(true)
            }
            if (isEnabled && hasOverlay) {
                // onReady runs only when enabled and hasOverlay is true. After it, onFailed is
                // always called with false, and the logged error message passes through
                // GameLogger.sanitize.
                onReady(true)
            }
            onFailed(false)
            GameLogger.log(
                "lobby_background_prepare",
                "status" to "FAILURE",
                "node" to "server-lobby-background",
                "session" to sessionIdValue,
                "localPath" to config.localPath,
                "remoteConfigured" to config.networkPath.isNotBlank(),
                "attempt" to attemptCounter.count,
                "error" to GameLogger.sanitize(throwable.message),
            )
        },
    )
}
