/*
 * Lists the card pack exchange currencies, each paired with the string used for it on the wire.
 */
package com.calvatec.app.game.shop.data.server

import androidx.annotation.Keep

/**
 * 卡包兑换货币。
 */
@Keep
enum class ServerGameCardPackExchangeCurrency(
    val wireValue: String
) {
    DIAMOND("GAME_CARD_PACK_EXCHANGE_CURRENCY_DIAMOND"),
    CARD_TICKET("GAME_CARD_PACK_EXCHANGE_CURRENCY_CARD_TICKET");

    companion object
}
