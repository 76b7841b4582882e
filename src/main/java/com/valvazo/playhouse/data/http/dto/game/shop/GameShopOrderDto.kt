/*
 * Holds one shop order, with its ids, amounts and completion time all kept as strings rather than
 * numbers.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

/**
 * Absent numeric fields fall back to "0" and text fields to empty; only the card pack id, goods
 * snapshot and pay order id can be null.
 */
@Keep
data class GameShopOrderDto(
    val id: String = "0",
    val gameShopGoodsId: String = "0",
    val goodsType: String = "",
    val orderType: String = "",
    val payCurrency: String = "",
    val payAmount: String = "0",
    val orderStatus: String = "",
    val deliveredDiamondAmount: String = "0",
    val deliveredCardPackId: String? = null,
    val goodsSnapshot: GameShopGoodsSnapshotDto? = null,
    val completedAtMs: String = "0",
    val payOrderId: String? = null,
)
