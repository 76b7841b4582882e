/*
 * One-off events the game view model sends to its host: a route to open, an envelope (reward)
 * to show, or a toast message.
 */
package com.calvatec.app.game

sealed class GameUiEvent {
    data class NavigateToRoute(val route: String) : GameUiEvent()
    data class ShowEnvelope(val rewards: List<GameRewardCard>) : GameUiEvent()
    data class ShowToast(val message: String) : GameUiEvent()
}
