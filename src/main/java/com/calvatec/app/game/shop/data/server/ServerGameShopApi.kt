/*
 * The shop's server side as the card-pack exchange uses it: the wallet read from the shop
 * (v1/game/shop/get), and an exchange (v1/game/card_packs/exchange) turned into its result. An
 * answer that lacks a field the exchange needs is a contract error naming that field.
 */
package com.calvatec.app.game.shop.data.server

import com.calvatec.app.game.gameApi
import com.calvatec.app.game.requireGameData
import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.dto.game.shop.ExchangeGameCardPackRequestDto
import com.valvazo.playhouse.data.repository.datasource.game.GameRemoteDataSource
import com.valvazo.playhouse.data.repository.datasource.game.GameShopExchangeCardPackCall
import com.valvazo.playhouse.data.repository.datasource.game.GameShopGetShopCall
import unnamed.GrantedCardPack
import unnamed.Wallet2

class ServerGameShopApi {
    private val dataSource = GameRemoteDataSource(gameApi(GameShopApi::class.java))

    suspend fun fetchWallet(): Wallet2 {
        val wallet = GameShopGetShopCall(dataSource)().requireGameData("Shop").wallet
            ?: throw ServerGameShopContractException("wallet", null)
        return Wallet2(wallet.coinBalance, wallet.diamondBalance)
    }

    suspend fun exchangeCardPack(request: ServerGameCardPackExchangeRequest): ServerGameCardPackExchangeResult {
        val response = GameShopExchangeCardPackCall(
            dataSource,
            ExchangeGameCardPackRequestDto(
                request.cardPackId,
                request.currency.wireValue,
                request.expectedConfigVersion,
                request.clientRequestId,
                request.fromScene.wireValue,
            ),
        )().requireGameData("Card pack exchange")
        val granted = response.grantedCardPack ?: throw ServerGameShopContractException("grantedCardPack", null)
        val wallet = response.wallet ?: throw ServerGameShopContractException("wallet", null)
        return ServerGameCardPackExchangeResult(
            response.exchangeRecordId,
            ServerGameCardPackExchangeCurrency.entries.firstOrNull { it.wireValue == response.currency }
                ?: throw ServerGameShopContractException("currency", response.currency),
            response.payAmount.toLongOrNull() ?: throw ServerGameShopContractException("payAmount", response.payAmount),
            ServerGameCardPackExchangeScene.entries.firstOrNull { it.wireValue == response.fromScene }
                ?: throw ServerGameShopContractException("fromScene", response.fromScene),
            GrantedCardPack(granted.cardPackId, granted.displayName, granted.starLevel),
            Wallet2(wallet.coinBalance, wallet.diamondBalance),
            response.cardTicketBalance?.toLongOrNull() ?: throw ServerGameShopContractException("cardTicketBalance", response.cardTicketBalance),
        )
    }
}
