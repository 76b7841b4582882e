package com.valvazo.playhouse.model.entity

import java.io.Serializable

/**
 * The user's wallet as the server sends it: coin, bonus and diamond balances; any may be absent.
 */
data class Wallet(
    val lastUpdatedAt: Int? = null,
    val coinBalance: Int? = null,
    val userId: String? = null,
    val totalEnableBouns: Int? = null,
    val diamondBalance: Int? = null,
    val bounes: List<BounesItem> = emptyList()
) : Serializable {
    /** One bonus grant held in the wallet. */
    data class BounesItem(
        val amount: Int? = null,
        val expireAt: Long? = null
    ) : Serializable
}
