/*
 * Re-reads onboarding progress after a child activity returns, then routes the UI from the
 * loader's current checkpoint. The result is to apply onboarding state, show the intro, or do
 * nothing. Failures are only logged.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import java.util.concurrent.CancellationException

internal suspend fun GameViewModel.refreshOnboardingAfterChildActivity() {
    try {
        try {
            val repository = onboardingLoader()
            // Reconciliation runs only when the repository reports pending child activity.
            // Otherwise the snapshot is read as it stands.
            if (repository.hasPendingChildActivity()) {
                onboardingLoader().reconcileChildActivity()
            }
            val snapshot = onboardingLoader().state.value
            when (snapshot.checkpoint) {
                GameOnboardingCheckpoint.MEMORY_REQUIRED,
                GameOnboardingCheckpoint.MEMORY_ENCOUNTER_PENDING -> {
                    applyOnboardingState(snapshot)
                }
                GameOnboardingCheckpoint.INTRO_CHOICE,
                GameOnboardingCheckpoint.COMPLETED -> {
                    showOnboardingIntro()
                }
                else -> Unit
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than being logged as a failed
            // reconcile.
            throw cancellation
        } catch (error: Throwable) {
            GameViewModel.logEvent(
                "onboarding_child_reconcile",
                "status" to "FAILED",
                "errorMessage" to GameViewModel.errorMessageOf(error),
                "fallback" to "retry_on_next_resume",
            )
        }
    } finally {
        // The job handle is cleared whether the refresh finished, failed or was cancelled.
        refreshJob = null
    }
}
