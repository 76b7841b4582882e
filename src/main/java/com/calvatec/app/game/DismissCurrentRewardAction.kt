/*
 * Forwards dismissal of the current reward popup to the view model.
 */
package com.calvatec.app.game

internal class DismissCurrentRewardAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.dismissCurrentReward()
    }
}
