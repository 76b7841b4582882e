/*
 * Suspends one second, then sets the shared visible state to true.
 */
package com.calvatec.app.game.onboarding

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/** 1초 지연 후 표시 상태를 켠다. */
internal class GameOnboardingOverlayDelayedShow(
    private val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        // The delay is cancellable, so cancelling the caller's coroutine here leaves the state
        // unchanged.
        delay(1_000L)
        visibleState.value = true
    }
}
