/*
 * Holds a list of run keys, empty by default, visible only within this file.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep

@Keep
internal data class GamePendingSettlementIndex(
    val runKeys: List<String> = emptyList(),
)
