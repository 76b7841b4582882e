/*
 * Describes one unlock condition: a stat key, an operator with a target value, the current value,
 * and whether it is satisfied.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class UnlockConditionViewDto(
    val statKey: String = "",
    val operator: String = "",
    val value: Int = 0,
    val currentValue: Int = 0,
    val satisfied: Boolean = false,
    val statConfigId: String = "0",
)
