/*
 * Increments the attempt counter when the session id is nonzero and a path is stored. For example,
 * a count of 2 becomes 3; otherwise the counter is left as it is.
 */
package com.calvatec.app.game

import unnamed.BooleanState
import unnamed.IntCounterState

internal suspend fun LobbyBackgroundAttemptEffect(
    sessionIdValue: Long,
    pathState: BooleanState<String?>,
    attemptCounter: IntCounterState,
) {
    if (sessionIdValue != 0L && pathState.value != null) {
        attemptCounter.count = attemptCounter.count + 1
    }
}
