/*
 * Runs when a diamond toast from the card exchange finishes. Only the toast whose id is stored in
 * the exchange state counts, and on a match the state is reset to defaults.
 */
package com.calvatec.app.game

import com.calvatec.app.game.memory.GameMemoryPage
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeScene
import unnamed.CardExchangeState

internal class CardExchangeDiamondToastFinishedAction(
    private val receiver: GameViewModel,
) : (Long) -> Unit {
    override fun invoke(toastId: Long) {
        val exchangeState = receiver.cardExchangeState
        val state = exchangeState.value
        val pendingToastId = state.toastId
        if (pendingToastId != null && pendingToastId == toastId) {
            exchangeState.value = CardExchangeState()
            // The shop opens from memories only if the request id, open collection, MEMORIES
            // scene, MEMORIES destination and COLLECTION page all still hold.
            if (state.requestId != receiver.currentRequestId() || !receiver.memoryCollectionOpen || state.scene != ServerGameCardPackExchangeScene.MEMORIES || receiver.destination.value != GameDestination.MEMORIES || receiver.cardPackListState.value.page != GameMemoryPage.COLLECTION) {
            } else {
                receiver.openShop(GameShopSource.MEMORIES, null)
            }
        }
    }
}
