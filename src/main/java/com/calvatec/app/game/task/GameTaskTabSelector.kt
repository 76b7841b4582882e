/*
 * Builds a tab-selection callback that forwards each chosen tab to the view model.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.GameViewModel

internal fun gameTaskTabSelector(viewModel: GameViewModel): (GameTaskTab) -> Unit = { tab ->
    viewModel.selectTab(tab)
}
