/*
 * Reports a ready session only when a ready session string is stored and the session id is
 * nonzero; otherwise no callback runs.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState

internal suspend fun LobbyBackgroundSessionEffect(
    sessionId: Long,
    onSessionReady: (Long, String) -> Unit,
    sessionIdState: MutableState<String?>,
) {
    val readySessionId = sessionIdState.value ?: return
    if (sessionId != 0L) {
        onSessionReady(sessionId, readySessionId)
    }
}
