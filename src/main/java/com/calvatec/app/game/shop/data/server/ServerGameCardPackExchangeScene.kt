/*
 * Ties each card-pack exchange scene to the exact string sent on the wire.
 */
package com.calvatec.app.game.shop.data.server

import androidx.annotation.Keep

@Keep
enum class ServerGameCardPackExchangeScene(
    val wireValue: String,
) {
    MEMORIES("GAME_CARD_PACK_EXCHANGE_SCENE_MEMORIES"),
    SHOP("GAME_CARD_PACK_EXCHANGE_SCENE_SHOP"),
}
