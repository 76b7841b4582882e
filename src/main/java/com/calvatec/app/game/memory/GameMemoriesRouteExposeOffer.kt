/*
 * Sends an analytics expose event for one card pack's exchange offer, using the memories exchange
 * scene.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel
import com.calvatec.app.game.analytics.GameCardPackExchangeAnalyticsEvent
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeScene

internal class GameMemoriesRouteExposeOffer(private val receiver: GameViewModel) {
    operator fun invoke(cardPackId: String) {
        // No event is sent unless the memories collection page is showing and card pack exchange
        // is available.
        if (receiver.destination.value != GameDestination.MEMORIES ||
            receiver.memoriesState.value.page != GameMemoryPage.COLLECTION ||
            !receiver.isCardPackExchangeAvailable()
        ) return
        // An unknown card pack id, an entry already exchanged or a null offer each end the call
        // without tracking anything.
        val offer = receiver.cardPackExchanges[cardPackId]?.takeUnless { it.exchanged }?.offer ?: return
        receiver.trackCardPackExchange(
            event = GameCardPackExchangeAnalyticsEvent.EXPOSE,
            offer = offer,
            scene = ServerGameCardPackExchangeScene.MEMORIES
        )
    }
}
