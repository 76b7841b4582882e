/*
 * Builds a callback that opens the shop with the task center as its source and null as its second
 * argument.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.GameShopSource
import com.calvatec.app.game.GameViewModel

internal fun gameTaskShopOpener(viewModel: GameViewModel): () -> Unit = {
    viewModel.openShop(GameShopSource.TASK_CENTER, null)
}
