/*
 * Starts play from the lobby unless a post overlay is presented. That check uses the destination,
 * the handled launch id, asset readiness, and whether any recorded failure comes from outside the
 * lobby background.
 */
package com.calvatec.app.game

import java.util.UUID
import unnamed.isPostOverlayPresented

internal class LobbyPlayReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val readiness = receiver.assetReadiness.value
        val postOverlayPresented =
            receiver.destination.value.isPostOverlayPresented(
                receiver.launchState.value.handledLaunchId,
                readiness.verifiedLocalPath,
                readiness.isVerifiedDownloadActive,
                readiness.verifiedAssetVersion,
                // true when any recorded failure is not the lobby background
                receiver.failureTracker.sources.any { source -> source != GameFailureSource.LOBBY_BACKGROUND },
                false,
            )
        // When no post overlay is shown, the pending-play flag is cleared before the request goes
        // out. Each request then posts a fresh random UUID, so two taps never share an id, and
        // lobby play starts after the post.
        if (!postOverlayPresented) {
            receiver.isLobbyPlayPending = false
            receiver.playRequests.post(UUID.randomUUID().toString())
            receiver.startLobbyPlay()
        }
    }
}
