/*
 * Carries one card-pack exchange result from the server: what was paid and from which scene, the
 * pack granted, and the returned wallet and card-ticket balance.
 */
package com.calvatec.app.game.shop.data.server

import androidx.annotation.Keep
import unnamed.GrantedCardPack
import unnamed.Wallet2

@Keep
data class ServerGameCardPackExchangeResult(
    val exchangeRecordId: String,
    val currency: ServerGameCardPackExchangeCurrency,
    val payAmount: Long,
    val fromScene: ServerGameCardPackExchangeScene,
    val grantedCardPack: GrantedCardPack,
    val wallet: Wallet2,
    val cardTicketBalance: Long,
)
