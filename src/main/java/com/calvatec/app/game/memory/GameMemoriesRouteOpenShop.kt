/*
 * Callable wrapper that opens the shop with the MEMORIES source and a null second argument.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameShopSource
import com.calvatec.app.game.GameViewModel

internal class GameMemoriesRouteOpenShop(private val receiver: GameViewModel) {
    operator fun invoke() = receiver.openShop(GameShopSource.MEMORIES, null)
}
