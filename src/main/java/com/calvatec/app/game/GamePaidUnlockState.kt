/*
 * A chapter's paid unlock being offered: the chapter and its diamond price, and how far the
 * purchase got (offered, being bought, or short of diamonds).
 */
package com.calvatec.app.game

data class GamePaidUnlockTarget(
    val unlockId: String,
    val diamondPrice: Int,
    val prompt: String,
)

enum class GamePaidUnlockPhase { CONFIRM, PURCHASING, INSUFFICIENT_DIAMONDS }

data class GamePaidUnlockState(
    val target: GamePaidUnlockTarget,
    val phase: GamePaidUnlockPhase,
)
