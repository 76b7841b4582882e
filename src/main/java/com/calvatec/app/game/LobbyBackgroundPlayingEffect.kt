/*
 * Reports playing only when enabled, a path is stored and a session exists; any missing condition
 * reports false.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState

internal suspend fun LobbyBackgroundPlayingEffect(
    onPlayingChanged: (Boolean) -> Unit,
    isEnabled: Boolean,
    hasSession: Boolean,
    pathState: MutableState<String?>,
) {
    onPlayingChanged(isEnabled && pathState.value != null && hasSession)
}
