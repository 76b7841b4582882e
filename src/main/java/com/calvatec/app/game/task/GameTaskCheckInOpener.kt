/*
 * Builds the check-in action. With no pending task it opens the check-in tab; otherwise it may
 * submit the pending task.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel

import java.util.UUID

internal fun gameTaskCheckInOpener(viewModel: GameViewModel): () -> Unit = {
    val currentTask = viewModel.pendingTask
    if (currentTask == null) {
        // The flag passed is true only when the current destination is the task center.
        viewModel.openTab(GameTaskTab.CHECK_IN, viewModel.destination.value == GameDestination.TASK_CENTER)
    } else if (currentTask.task.status.isReady() && viewModel.activeTaskState.value.taskKey != "CHECK_IN") {
        viewModel.submitTask(currentTask, UUID.randomUUID().toString())
    }
}
