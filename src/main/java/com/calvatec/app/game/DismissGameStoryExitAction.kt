/*
 * Forwards dismissal of the game story exit confirmation to the view model.
 */
package com.calvatec.app.game

internal class DismissGameStoryExitAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.dismissGameStoryExitConfirmation()
    }
}
