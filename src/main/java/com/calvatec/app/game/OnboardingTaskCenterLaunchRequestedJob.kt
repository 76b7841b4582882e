/*
 * Runs one task-center launch: it waits for a loaded onboarding state, promotes a task-notice
 * checkpoint one step, then either opens the task center or logs a skip. Errors are logged as
 * failure events rather than thrown, and taskCenterLaunchInFlight is cleared whenever run returns
 * or throws.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

// Moves onboarding from the task notice to the first claim and opens the task center, reporting the outcome.
internal class OnboardingTaskCenterLaunchRequestedJob(
    private val viewModel: GameViewModel,
) {
    suspend fun run() {
        try {
            viewModel.onboardingLoader().ensureLoaded()
            // Suspends until the loader publishes a state that has finished loading, so a state
            // that is still loading is never acted on.
            val first = viewModel.onboardingLoader().state.first { !it.isLoading }
            val current = if (first.checkpoint == GameOnboardingCheckpoint.TASK_NOTICE) {
                viewModel.advanceOnboarding(
                    GameOnboardingCheckpoint.TASK_FIRST_CLAIM,
                    GameOnboardingCheckpoint.TASK_NOTICE,
                    first.context,
                )
                // Rereads the state after advancing, so the check below uses the checkpoint the
                // advance actually produced.
                viewModel.onboardingLoader().state.value
            } else {
                first
            }

            if (current.checkpoint == GameOnboardingCheckpoint.TASK_FIRST_CLAIM) {
                viewModel.openOnboardingTaskCenter(current)
            } else {
                // Any checkpoint other than TASK_FIRST_CLAIM ends here with only an analytics
                // event, and nothing opens.
                viewModel.trackEvent(
                    "onboarding_task_center_entry",
                    "status" to "SKIPPED",
                    "checkpoint" to current.checkpoint?.key,
                    "reason" to "checkpoint_mismatch",
                    "fallback" to "none",
                )
            }
        } catch (e: CancellationException) {
            viewModel.taskCenterLaunchInFlight = false
            // Cancellation is rethrown so the calling coroutine still stops, while every other
            // error is swallowed by the next catch.
            throw e
        } catch (t: Throwable) {
            viewModel.trackEvent(
                "onboarding_task_center_entry",
                "status" to "FAILURE",
                "errorType" to t::class.simpleName,
                "errorMessage" to viewModel.errorMessageOf(t),
                "fallback" to "keep_current_page",
            )
        } finally {
            viewModel.taskCenterLaunchInFlight = false
        }
    }
}
