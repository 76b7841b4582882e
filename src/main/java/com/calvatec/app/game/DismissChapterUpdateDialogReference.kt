/*
 * Callable object that forwards each invocation to the view model's dismissChapterUpdateDialog.
 */
package com.calvatec.app.game

private class DismissChapterUpdateDialogReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() = receiver.dismissChapterUpdateDialog()
}
