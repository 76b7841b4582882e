/*
 * Loads and applies the task-center snapshot for a tab, refreshes it, then navigates there.
 */
package com.calvatec.app.game

import com.calvatec.app.game.task.GameTaskTab

internal suspend fun GameViewModel.openTaskCenterFor(
    tab: GameTaskTab,
    forceRefresh: Boolean,
) {
    applyTaskCenter(loadTaskCenter(tab, forceRefresh))
    refreshTaskCenter()
    destinationState.value = GameDestination.TASK_CENTER
}
