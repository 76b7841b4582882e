/*
 * Records one shop goods item with a schemaVersion number, its goods type, diamond amounts, coin
 * and diamond prices as strings, and an optional card pack.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * All fields have defaults, so an instance can be built with no arguments.
 */
@Keep
data class GameShopGoodsSnapshotDto(
    val schemaVersion: Long = 0L,
    val gameShopGoodsId: String = "0",
    val goodsKey: String = "",
    val goodsType: String = "",
    val displayName: String = "",
    val description: String = "",
    val iconAsset: GameAssetRefDto? = null,
    val baseDiamondAmount: Long = 0L,
    val bonusDiamondAmount: Long = 0L,
    val coinPrice: String = "0",
    val diamondPrice: String = "0",
    val cardPack: GameShopCardPackDto? = null,
)
