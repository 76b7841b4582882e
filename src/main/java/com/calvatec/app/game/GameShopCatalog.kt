/*
 * The shop as the server gives it: the wallet, its banners, diamond goods and card-pack goods,
 * and the card-ticket balance.
 */
package com.calvatec.app.game

import com.calvatec.app.game.shop.data.server.ServerGameCardPackExchangeOffer
import com.valvazo.playhouse.data.http.dto.game.shop.GameShopBannerDto
import com.valvazo.playhouse.data.http.dto.game.shop.GameShopCardPackGoodsDto
import com.valvazo.playhouse.data.http.dto.game.shop.GameShopDiamondGoodsDto

data class GameShopWallet(
    val coinBalance: Long,
    val diamondBalance: Long,
) {
    /** Each currency with its balance. */
    val balances: Map<String, Long> get() = mapOf("COIN" to coinBalance, "DIAMOND" to diamondBalance)
}

data class GameShopCatalog(
    val wallet: GameShopWallet,
    val banners: List<GameShopBannerDto>,
    val diamondGoods: List<GameShopDiamondGoodsDto>,
    val cardPackGoods: List<GameShopCardPackGoodsDto>,
    val cardTicketBalance: String?,
)

/** A shop purchase under way and the stage it has reached. */
data class GameShopPurchase(
    val goodsId: String,
    val stage: GameShopPurchaseStage,
)

/** Where the shop was opened from. */
enum class GameShopSource { LOBBY, TASK_CENTER, MEMORIES }

/** What a card-pack exchange is opened with: the pack's current offer, the wallet and the card-ticket balance. */
data class GameCardExchangePreview(
    val offer: ServerGameCardPackExchangeOffer,
    val wallet: GameShopWallet,
    val cardTicketBalance: Long,
)
