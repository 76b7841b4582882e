/*
 * Drives a reveal flag, which is true at once for a zero or negative delay and true only after the
 * delay otherwise.
 */
package com.calvatec.app.game.task

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun revealAfterDelay(
    revealState: MutableState<Boolean>,
    delayMillis: Long,
) {
    // A pending delay sets the flag to false first, so the content stays hidden until the delay
    // ends.
    revealState.value = delayMillis <= 0L
    if (delayMillis > 0) {
        delay(delayMillis)
        revealState.value = true
    }
}
