/*
 * Exposes the shop API's card pack exchange as an extension that forwards the request and returns
 * the result unchanged.
 */
package com.calvatec.app.game

import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeRequest
import com.calvatec.app.game.shop.data.server.ServerGameShopApi

private suspend fun ServerGameShopApi.onConfirmCardExchangeResult(
    request: ServerGameCardPackExchangeRequest,
) = exchangeCardPack(request)
