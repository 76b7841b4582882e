/*
 * Builds a callback that starts a task by id and tags each call with a fresh random UUID request
 * id.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.GameViewModel

import java.util.UUID

internal fun gameTaskRequestStarter(viewModel: GameViewModel): (String) -> Unit = { taskId ->
    val requestId = UUID.randomUUID().toString()
    viewModel.startTask(taskId, requestId)
}
