/*
 * When a toast ends, opens the paid unlock shop only if the shown unlock is short of diamonds and
 * its unlockId equals the string received.
 */
package com.calvatec.app.game

internal class PaidUnlockToastFinishedAction(
    private val receiver: GameViewModel,
) : (String) -> Unit {
    override fun invoke(str: String) {
        val value = receiver.paidUnlockState.value
        if (value != null && value.phase == GamePaidUnlockPhase.INSUFFICIENT_DIAMONDS && value.target.unlockId == str) {
            receiver.openPaidUnlockShop()
        }
    }
}
