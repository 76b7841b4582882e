/*
 * Response with the order, the wallet and any granted card pack, each possibly null.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GetGameShopOrderResponseDto(
    val order: GameShopOrderDto? = null,
    val wallet: GameShopWalletDto? = null,
    val grantedCardPack: GameShopCardPackDto? = null,
)
