/*
 * Forwards dismissal of the paid unlock prompt to the view model.
 */
package com.calvatec.app.game

internal class DismissPaidUnlockAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.dismissPaidUnlock()
    }
}
