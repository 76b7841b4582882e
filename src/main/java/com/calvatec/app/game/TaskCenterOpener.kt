/*
 * Loads and applies the task-center snapshot for a tab, refreshes it, then navigates there.
 */
package com.calvatec.app.game

import com.calvatec.app.game.task.GameTaskTab

internal suspend fun GameViewModel.openTaskCenterFor(
    tab: GameTaskTab,
    forceRefresh: Boolean,
) {
    applyTaskCenterSnapshot(loadTaskCenterSnapshot(tab, forceRefresh))
    refreshTaskCenter()
    _destination.value = GameDestination.TASK_CENTER
}
