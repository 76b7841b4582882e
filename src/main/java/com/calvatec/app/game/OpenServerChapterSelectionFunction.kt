/*
 * Exposes showChapterSelection as a no-argument function for use as a callback.
 */
package com.calvatec.app.game

internal class OpenServerChapterSelectionFunction(
    private val viewModel: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showChapterSelection()
    }
}
