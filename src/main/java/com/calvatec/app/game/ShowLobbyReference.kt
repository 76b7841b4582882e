/*
 * Shows the lobby and asks for the change to be recorded in history.
 */
package com.calvatec.app.game

internal class ShowLobbyReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.showLobby(recordHistory = true)
    }
}
