/*
 * Suspending helper that asks the view model to refresh its server state.
 */
package com.calvatec.app.game

internal suspend fun GameHostActivity.refreshGameState() {
    gameViewModel.refreshServerState()
}
