/*
 * Callable wrapper that forwards to the view model's openCollection.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameViewModel

internal class GameMemoriesRouteOpenCollection(private val receiver: GameViewModel) {
    operator fun invoke() = receiver.openCollection()
}
