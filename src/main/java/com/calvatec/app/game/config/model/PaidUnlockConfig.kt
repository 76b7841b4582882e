/*
 * Pairs an Int diamond price with an unlocked flag, and both must be supplied.
 */
package com.calvatec.app.game.config.model

data class PaidUnlockConfig(
    val diamondPrice: Int,
    val unlocked: Boolean,
)
