/*
 * Forwards the session id only when the active state is true and the id is nonzero.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState

internal suspend fun LobbyBackgroundActiveEffect(
    sessionIdValue: Long,
    onSessionActive: (Long) -> Unit,
    activeState: MutableState<Boolean>,
) {
    if (activeState.value && sessionIdValue != 0L) {
        onSessionActive(sessionIdValue)
    }
}
