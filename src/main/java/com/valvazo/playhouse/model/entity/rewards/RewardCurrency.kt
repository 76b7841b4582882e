/*
 * Constant wire strings for the two wallet currency order types.
 */
package com.valvazo.playhouse.model.entity.rewards

/**
 * Wallet currency order-type keys.
 */
internal object RewardCurrency {
    const val DIAMOND: String = "WALLET_CURRENCY_ORDER_TYPE_DIAMOND"
    const val BONUS: String = "WALLET_CURRENCY_ORDER_TYPE_BONUS"
}
