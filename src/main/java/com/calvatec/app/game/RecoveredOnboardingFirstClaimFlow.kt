/*
 * The recovery of the onboarding's first claim, opened from the task-completion notice in the
 * lobby (TaskCompletionNoticeOpenAction): the tap closes the notice, and the flow reopens the task
 * center on the task still waiting for its first claim, leaving the onboarding overlay.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.onboarding.GameOnboardingContextJson
import com.calvatec.app.game.task.GameTaskTab

// Closes the tapped notice; the recovery flow opens the task center instead of the notice.
internal class RecoveredFirstClaimAction(
    private val receiver: GameViewModel,
    private val taskId: String,
) : () -> Unit {
    override fun invoke() {
        receiver.dismissTaskNotice(taskId, false)
    }
}

// Reopens the task center on [taskId] while onboarding still waits for its first claim
// ([context]: the saved onboarding context, or null for the current one).
internal class RecoveredOnboardingFirstClaimFlow(
    private val context: GameOnboardingContextJson?,
    private val viewModel: GameViewModel,
    private val taskId: String,
) : suspend (Long) -> Unit {
    override suspend fun invoke(generation: Long) {
        val onboarding = viewModel.onboardingManager().store.state.value
        if (onboarding.checkpoint != GameOnboardingCheckpoint.TASK_FIRST_CLAIM || (context ?: onboarding.context).taskId != taskId) return
        if (viewModel.activeOverlay() == "onboarding") viewModel.setOverlay(null)
        viewModel.openTaskCenterFor(GameTaskTab.BEGINNER, true)
    }
}
