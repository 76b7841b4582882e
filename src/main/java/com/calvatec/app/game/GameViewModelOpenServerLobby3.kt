/*
 * Suspend function object that, when invoked, opens the captured lobby entry through the view
 * model.
 */
package com.calvatec.app.game

import unnamed.LobbyEntryRequest

internal class GameViewModelOpenServerLobby3(
    private val viewModel: GameViewModel,
    private val lobby: LobbyEntryRequest,
) : suspend (Long) -> Unit {
    override suspend fun invoke(userId: Long) {
        viewModel.openLobby(lobby, null)
    }
}
