/*
 * Saves and reloads a pending card-pack exchange under a key built from its id, rejecting any
 * stored record whose offer and request disagree.
 */
package com.calvatec.app.game.shop

import unnamed.normalize
import unnamed.writeFile

// Reads the stored pending exchange; blank content means nothing is pending.
private suspend fun GameCardPackExchangeCoordinator.pendingExchange(exchangeId: String): GamePendingCardExchange? {
    val key = GameCardPackExchangeCoordinator.keyFor(exchangeId).normalize()
    // Normalizing can leave the key blank, which counts as no pending exchange.
    if (key.isBlank()) return null
    val exchange = repository.read(GamePendingCardExchange::class.java, key)
    // Throws IllegalArgumentException unless both halves share pack, currency and config version,
    // price and version are positive, and a client request id exists.
    require(
        exchange.offer.cardPackId == exchange.request.cardPackId &&
                exchange.offer.currency == exchange.request.currency &&
                exchange.offer.price > 0L &&
                exchange.offer.configVersion == exchange.request.expectedConfigVersion &&
                exchange.request.expectedConfigVersion > 0 &&
                exchange.request.clientRequestId.isNotBlank()
    )
    return exchange
}

private suspend fun GameCardPackExchangeCoordinator.writePendingExchange(
    exchangeId: String,
    payload: String,
) {
    val key = GameCardPackExchangeCoordinator.keyFor(exchangeId)
    // A false write result becomes an IllegalStateException.
    check(key.writeFile(payload)) { "Cannot persist card exchange" }
}
