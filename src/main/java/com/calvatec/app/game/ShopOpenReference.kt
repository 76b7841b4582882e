/*
 * Opens the shop from the lobby with a null presentation.
 */
package com.calvatec.app.game

internal class ShopOpenReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.openShop(GameShopSource.LOBBY, presentation = null)
    }
}
