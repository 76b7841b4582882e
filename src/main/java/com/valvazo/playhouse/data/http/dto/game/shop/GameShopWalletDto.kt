/*
 * Holds coin and diamond balances as Long values, each defaulting to zero.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep

@Keep
data class GameShopWalletDto(
    val coinBalance: Long = 0L,
    val diamondBalance: Long = 0L,
)
