/*
 * Describes one diamond goods entry with base and bonus diamond counts, a coin price held as a
 * string, and an optional USD checkout option.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class GameShopDiamondGoodsDto(
    val id: String = "0",
    val goodsKey: String = "",
    val displayName: String = "",
    val description: String = "",
    val iconAsset: GameAssetRefDto? = null,
    val baseDiamondAmount: Long = 0L,
    val bonusDiamondAmount: Long = 0L,
    val coinPrice: String = "0",
    val usdOption: GameShopUsdCheckoutOptionDto? = null,
)
