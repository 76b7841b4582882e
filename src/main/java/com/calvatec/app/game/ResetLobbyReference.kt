/*
 * Sets the entry route to "lobby" and clears the leaving and restoring flags before reloading the
 * lobby.
 */
package com.calvatec.app.game

internal class ResetLobbyReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.entryRoute = "lobby"
        receiver.isLeavingLobby = false
        receiver.isRestoringLobby = false
        receiver.reloadLobby()
    }
}
