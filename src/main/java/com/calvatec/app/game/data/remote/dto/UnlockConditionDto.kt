/*
 * Holds one stat-based unlock condition with its target and current values; the operator stays an
 * unparsed string.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

@Keep
data class UnlockConditionDto(
    val statKey: String = "",
    val operator: String = "",
    val value: Long = 0L,
    val currentValue: Long = 0L,
    val satisfied: Boolean = false,
)
