/*
 * Copies each loading flag it receives into the view model's lobbyBackgroundLoading state.
 */
package com.calvatec.app.game

internal class LobbyBackgroundLoadingChangedAction(
    private val receiver: GameViewModel,
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        receiver.lobbyBackgroundLoading.value = loading
    }
}
