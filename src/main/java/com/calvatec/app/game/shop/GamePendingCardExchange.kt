/*
 * Holds the offer and request together as one stored pending card exchange.
 */
package com.calvatec.app.game.shop

import androidx.annotation.Keep
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeOffer
import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeRequest

@Keep
data class GamePendingCardExchange(
    val offer: ServerGameCardPackExchangeOffer,
    val request: ServerGameCardPackExchangeRequest,
)
