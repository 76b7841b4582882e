/*
 * Holds wallet balances, bonus details and the owner's id; every scalar may be null, while the
 * bonus list defaults to empty.
 */
package com.valvazo.playhouse.model.entity.rewards

import com.valvazo.playhouse.model.entity.Wallet
import java.io.Serializable

data class WalletInfo(
    val lastUpdatedAt: Int? = null,
    val coinBalance: Int? = null,
    val userId: String? = null,
    val totalEnableBouns: Int? = null,
    val diamondBalance: Int? = null,
    val bounes: List<Wallet.BounesItem> = emptyList()
) : Serializable
