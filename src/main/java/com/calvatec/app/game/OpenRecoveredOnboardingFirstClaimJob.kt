/*
 * Reopens the task center on a recovered onboarding first claim, but only when the checkpoint is
 * TASK_FIRST_CLAIM and its task id matches. It loads beginner tasks and rebuilds the tab state for
 * the matching task's tab. It then clears the highlight and the overlay and switches the
 * destination.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.task.GameTaskTab

// Reopens the task center on the onboarding task that is still waiting for its first claim.
internal class OpenRecoveredOnboardingFirstClaimJob(
    private val viewModel: GameViewModel,
    private val taskId: String,
) {
    suspend operator fun invoke(timestamp: Long) {
        val onboarding = viewModel.currentOnboarding()
        if (onboarding.checkpoint != GameOnboardingCheckpoint.TASK_FIRST_CLAIM ||
            onboarding.context.taskId != taskId
        ) {
            return
        }

        val tasks = viewModel.loadTasks(GameTaskTab.BEGINNER, false)
        val target = findPersistedTask(tasks, onboarding.context)?.takeIf { it.id == taskId }
        if (target != null) {
            viewModel.applyTaskCenterState(
                viewModel.taskServerRepository().buildTabState(target.tab, tasks),
            )
            viewModel.highlightedTask.value = null
            viewModel.closeOnboardingOverlay()
            viewModel.destination.value = GameDestination.TASK_CENTER
        } else {
            // Throws IllegalStateException when the task is not found or its id differs, before
            // any state has been changed.
            error("Onboarding task $taskId is no longer claimable")
        }
    }
}
