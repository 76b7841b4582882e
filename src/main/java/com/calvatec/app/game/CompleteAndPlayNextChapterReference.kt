/*
 * Callable object that forwards each invocation to the view model's completeAndPlayNextChapter.
 */
package com.calvatec.app.game

internal class CompleteAndPlayNextChapterReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() = receiver.completeAndPlayNextChapter()
}
