/*
 * Forwards a request to open the paid unlock shop to the view model.
 */
package com.calvatec.app.game

internal class OpenPaidUnlockShopAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.openPaidUnlockShop()
    }
}
