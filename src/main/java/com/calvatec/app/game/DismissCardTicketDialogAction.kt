/*
 * Forwards dismissal of the card ticket dialog to the view model.
 */
package com.calvatec.app.game

internal class DismissCardTicketDialogAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onDismissCardTicketDialog()
    }
}
