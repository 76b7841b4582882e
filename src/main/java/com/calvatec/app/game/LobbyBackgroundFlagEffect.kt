/*
 * Derives two flags. Visible is true when enabled, the video is ready and the session id is 0.
 * Overlay is true when enabled with neither an error nor a ready video.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState

internal suspend fun LobbyBackgroundFlagEffect(
    onVisibleChanged: (Boolean) -> Unit,
    isEnabled: Boolean,
    sessionIdValue: Long,
    onOverlayChanged: (Boolean) -> Unit,
    videoReadyState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
) {
    onVisibleChanged(isEnabled && videoReadyState.value && sessionIdValue == 0L)
    onOverlayChanged(isEnabled && !errorState.value && !videoReadyState.value)
}
