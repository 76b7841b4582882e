/*
 * Handles a tap on the task-completion notice, reading the shown notice and the current
 * destination from the view model. While a game runtime screen is active the tap is only logged as
 * skipped; elsewhere the notice is dismissed, except in the lobby during the first-claim
 * onboarding checkpoint, where a tracked recovery flow is opened instead. Nothing happens when no
 * notice is shown.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint

internal class TaskCompletionNoticeOpenAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val destination = receiver.destination
        val notice = receiver.taskNotice.value
        if (notice != null) {
            val taskId = notice.taskId
            when (destination.value) {
                // Prologue, chapter demo and memory story leave the notice in place and only
                // record the skip.
                GameDestination.PROLOGUE, GameDestination.CHAPTER_DEMO, GameDestination.MEMORY_STORY -> {
                    GameViewModel.trackEvent(
                        "task_notification_open", Pair("status", "SKIPPED"),
                        Pair("taskId", taskId),
                        Pair("destination", destination.value.name),
                        Pair("reason", "active_game_runtime"),
                        Pair("fallback", "none")
                    )
                }
                else -> {
                    // Dismisses unless the checkpoint is TASK_FIRST_CLAIM and the destination is
                    // LOBBY at the same time.
                    if (receiver.onboardingManager().store.state.value.checkpoint != GameOnboardingCheckpoint.TASK_FIRST_CLAIM || destination.value != GameDestination.LOBBY) {
                        receiver.dismissTaskNotice(taskId, true)
                    } else {
                        receiver.openTracked(
                            "ONBOARDING_TASK_RECOVERY_OPEN",
                            force = true,
                            onOpen = RecoveredFirstClaimAction(receiver, taskId),
                            openFlow = RecoveredOnboardingFirstClaimFlow(null, receiver, taskId)
                        )
                    }
                }
            }
        }
    }
}
