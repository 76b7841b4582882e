/*
 * Callable object that forwards each invocation to the view model's completeToChapterList.
 */
package com.calvatec.app.game

internal class CompleteToChapterListReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() = receiver.completeToChapterList()
}
