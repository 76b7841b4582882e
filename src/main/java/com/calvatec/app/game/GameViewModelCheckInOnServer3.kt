/*
 * Sends a task check-in to the server and applies the result in a fixed order: balance, an
 * optional onboarding checkpoint, the task snapshot, a reward popup, then navigation to the task
 * center.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.game.reward.GameCardShareSource
import unnamed.TaskSnapshot

internal suspend fun GameViewModel.checkInOnServer(
    request: TaskSnapshot,
    rewardId: String,
    onboardingEnabled: Boolean
) {
    val requestAccount = captureAccountScope()
    // A blank task id is sent as null rather than as an empty string.
    val result = taskServerRepository().checkIn(
        request.profile,
        request.taskId.takeIf(String::isNotBlank),
        rewardId,
        request
    )
    // The account changed while the request was running; drop the result.
    if (requestAccount.first != currentAccountKey()) return
    applyServerBalance(result!!.capabilities, requestAccount, true)
    if (onboardingEnabled) {
        saveOnboardingCheckpoint(
            GameOnboardingCheckpoint.COMPLETED,
            GameOnboardingCheckpoint.CHECK_IN_FIRST_DAY,
            onboardingRepository().store.state.value.context.copy(
                checkInTaskId = request.taskId,
                checkInClaimedDayCount = onboardingRepository().store.state.value.context.checkInClaimedDayCount
            ),
            "CHECK_IN"
        )
    }
    applyTaskSnapshot(result!!.snapshot)
    showRewardPopup(
        toRewardItems(result!!.reward),
        GameCardShareSource.TASK_CENTER
    )
    currentDestination.value = GameDestination.TASK_CENTER
    // A refresh runs only when no task center request is pending; the generation is bumped and any
    // running refresh cancelled before a forced one starts.
    if (taskCenterRequest == null) {
        taskCenterRefreshGeneration += 1
        taskCenterRefreshJob?.cancel(null)
        refreshTaskCenter(true)
    }
}
