/*
 * Refreshes memories only while the memories collection page is showing.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel

internal class GameMemoriesRouteRefresh(private val receiver: GameViewModel) {
    operator fun invoke() {
        // A null refresh job counts as inactive, so the first call refreshes, and a running job
        // blocks a second refresh.
        if (receiver.destination.value == GameDestination.MEMORIES &&
            receiver.memoriesState.value.page == GameMemoryPage.COLLECTION &&
            receiver.memoriesRefreshJob?.isActive != true
        ) {
            receiver.refreshMemories()
        }
    }
}
