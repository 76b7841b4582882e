/*
 * Repeatedly tries to restore the onboarding check-in from the lobby, five seconds apart, until
 * one attempt returns true or the loop condition fails. The onboarding state is reread on every
 * pass, so a checkpoint change made elsewhere ends the loop.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.CoroutineKeys
import unnamed.OnboardingState

private suspend fun GameViewModel.scheduleOnboardingLateLobbyResume(scope: CoroutineScope) {
    var attempt = 0
    try {
        // Retries every five seconds while the lobby is still waiting on a check-in checkpoint.
        while (isOnboardingActive && currentDestination.value == GameDestination.LOBBY && (onboardingStore().stateHolder.state.value as OnboardingState).checkpoint in listOf(
                GameOnboardingCheckpoint.TASK_CHECK_IN_TAB,
                GameOnboardingCheckpoint.CHECK_IN_FIRST_DAY,
            )) {
            attempt += 1
            val result = runCatching {
                restoreOnboardingCheckInFromLobby(onboardingStore().stateHolder.state.value as OnboardingState)
            }
            // Only an explicit true ends the loop; false or a thrown error falls through to
            // another wait.
            if (result.getOrNull() == true) {
                return
            }
            val cause = result.exceptionOrNull()
            // runCatching also traps cancellation, so it is rethrown here to stop the loop.
            if (cause is CancellationException) {
                throw cause
            }
            if (cause != null) {
                GameViewModel.logEvent(
                    event = "onboarding_lobby_resume",
                    "status" to "RETRYING",
                    "attempt" to attempt,
                    "checkpoint" to (onboardingStore().stateHolder.state.value as OnboardingState).checkpoint?.wireName,
                    "errorMessage" to GameViewModel.decodeAndVerifyChain(cause),
                    "fallback" to "keep_lobby_locked",
                )
            }
            delay(5_000L)
        }
    } finally {
        // Cleared only if the slot still holds this scope's job, so a different job stored there
        // in the meantime stays in place.
        if (onboardingLobbyResumeJob == scope.coroutineContext[CoroutineKeys.jobKey]) {
            onboardingLobbyResumeJob = null
        }
    }
}
