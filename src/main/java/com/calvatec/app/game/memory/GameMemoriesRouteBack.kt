/*
 * Callable wrapper that forwards to the view model's navigateBack.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameViewModel

internal class GameMemoriesRouteBack(private val receiver: GameViewModel) {
    operator fun invoke() = receiver.navigateBack()
}
