/*
 * Runs a retry loop that reads the onboarding checkpoint, loads the beginner tasks and then either
 * advances the checkpoint or puts a task into the view model's pending notice flow. Each pass
 * reads the checkpoint again after the backoff delay, so a change made elsewhere during the wait
 * ends the loop. Outcomes are reported through trackEvent. The activeJob slot is shared with the
 * launching code.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.task.GameTaskStatus
import com.calvatec.app.game.task.GameTaskTab
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Polls the beginner tasks until the onboarding task notice is ready, has been recovered from a
 * persisted task, or is no longer needed. Failed attempts are logged and retried.
 */
internal class OnboardingTaskNoticeRefresh(
    private val viewModel: GameViewModel,
    private val scope: CoroutineScope,
) {
    /**
     * Returns at once when onboarding is off. A pass that finds no matching task, or that fails
     * with any error other than cancellation, moves on to the next attempt.
     */
    suspend fun run() {
        val notices = viewModel.pendingNoticeFlow
        var attempt = 0
        try {
            while (viewModel.onboardingEnabled) {
                val current = viewModel.onboardingStateHolder().store.state.value
                // Stops once the checkpoint has left both task stages or a notice is already set,
                // so an existing notice is never overwritten.
                if (current.checkpoint !in listOf(GameOnboardingCheckpoint.TASK_NOTICE, GameOnboardingCheckpoint.TASK_FIRST_CLAIM) || notices.value != null) return
                // Retry every second at first, then back off.
                if (attempt > 0) delay(if (attempt < 10) 1_000L else 5_000L)
                // Passes are numbered from 1 in every event. With the delay above, passes 2 to 10
                // wait 1 s and later passes wait 5 s.
                attempt++
                val checkpoint = viewModel.onboardingStateHolder().store.state.value
                // Checked again because the checkpoint may have moved on during the delay.
                if (checkpoint.checkpoint !in listOf(GameOnboardingCheckpoint.TASK_NOTICE, GameOnboardingCheckpoint.TASK_FIRST_CLAIM)) return
                try {
                    val tasks = viewModel.loadTasks(GameTaskTab.BEGINNER, false)
                    if (checkpoint.checkpoint == GameOnboardingCheckpoint.TASK_FIRST_CLAIM) {
                        val taskId = checkpoint.context.taskId
                        // True only when a task has the stored id, its detail has the first chat
                        // message type and its status is CLAIMED. A missing task or detail gives
                        // false.
                        val claimed = tasks.page.items.find { it.id == taskId && tasks.details[it.id]?.taskType == "GAME_TASK_TYPE_AI_CHAT_FIRST_MESSAGE" }?.status == GameTaskStatus.CLAIMED
                        if (claimed) {
                            // A claimed task moves onboarding to the check-in tab stage and clears
                            // the notice instead of showing one.
                            viewModel.applyCheckpoint(GameOnboardingCheckpoint.TASK_CHECK_IN_TAB, GameOnboardingCheckpoint.TASK_FIRST_CLAIM, checkpoint.context)
                            viewModel.syncOnboardingContext(checkpoint.context)
                            viewModel.applyTaskSnapshot(tasks)
                            notices.value = null
                            viewModel.refreshOnboarding()
                            return
                        }
                        // Otherwise falls back to the persisted task and retries if none is found.
                        // A different id is written back into the context.
                        val task = TaskLookup.findPersistedTask(tasks, checkpoint.context) ?: continue
                        if (checkpoint.context.taskId != task.id) {
                            viewModel.applyCheckpoint(GameOnboardingCheckpoint.TASK_FIRST_CLAIM, GameOnboardingCheckpoint.TASK_FIRST_CLAIM, checkpoint.context.copy(taskId = task.id))
                        }
                        viewModel.applyTaskSnapshot(tasks)
                        notices.value = task
                        GameViewModel.trackEvent("onboarding_task_notice_poll", "status" to "RECOVERED", "attempt" to attempt, "taskId" to task.id, "checkpoint" to checkpoint.checkpoint.value, "fallback" to "persisted_task")
                        return
                    }
                    // The found task and notification ids are stored in the checkpoint context
                    // before the task is published.
                    val notice = TaskLookup.findPendingNotice(tasks, checkpoint.context) ?: continue
                    viewModel.applyCheckpoint(GameOnboardingCheckpoint.TASK_NOTICE, GameOnboardingCheckpoint.TASK_NOTICE, checkpoint.context.copy(taskId = notice.task.id, notificationId = notice.notificationId))
                    viewModel.applyTaskSnapshot(tasks)
                    notices.value = notice.task
                    GameViewModel.trackEvent("onboarding_task_notice_poll", "status" to "READY", "attempt" to attempt, "taskId" to notice.task.id, "notificationId" to notice.notificationId, "fallback" to "none")
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    GameViewModel.trackEvent("onboarding_task_notice_poll", "status" to "RETRYING", "attempt" to attempt, "errorMessage" to GameViewModel.errorMessageOf(e), "fallback" to "keep_task_notice")
                }
            }
        } finally {
            // Release the job slot only if it still belongs to this coroutine.
            if (viewModel.activeJob === scope.coroutineContext[Job]) viewModel.activeJob = null
        }
    }
}
