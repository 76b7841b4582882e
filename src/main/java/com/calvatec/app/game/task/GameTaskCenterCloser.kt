/*
 * Builds a callback that closes the task center through the view model.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.GameViewModel

internal fun gameTaskCenterCloser(viewModel: GameViewModel): () -> Unit = {
    viewModel.closeTaskCenter()
}
