/*
 * Asks the view model to load server chapters when it is invoked.
 */
package com.calvatec.app.game

internal class OpenServerChapterSelectionJob(
    private val viewModel: GameViewModel,
) {
    suspend operator fun invoke(timestamp: Long) {
        viewModel.loadServerChapters()
    }
}
