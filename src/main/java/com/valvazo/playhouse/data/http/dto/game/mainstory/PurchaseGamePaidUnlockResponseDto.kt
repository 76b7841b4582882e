/*
 * Server reply to a paid unlock purchase: the outcome and unlock state as strings, whether
 * diamonds were deducted, the new balance, the price and related ids.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class PurchaseGamePaidUnlockResponseDto(
    val resultType: String = "GAME_PAID_UNLOCK_PURCHASE_RESULT_TYPE_UNSPECIFIED",
    val unlockState: String = "GAME_CHAPTER_UNLOCK_STATE_UNSPECIFIED",
    val deducted: Boolean = false,
    val diamondBalance: Long = 0L,
    val diamondPrice: Int = 0,
    val entitlementId: String = "0",
    val walletOrderId: String = "0",
    val sourceVersionId: String = "0",
    val clientRequestId: String = ""
)
