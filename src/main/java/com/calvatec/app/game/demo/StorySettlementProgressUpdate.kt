/*
 * Sets progress to current divided by total, clamped to 0..1. A non-positive total gives 0. For
 * example, 3 of 4 gives 0.75, and 5 of 4 clamps to 1.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState

internal fun updateStorySettlementProgress(
    settlement: SettlementProgress,
    progress: MutableState<Float>,
) {
    progress.value = if (settlement.total > 0) {
        val rawProgress = settlement.current.toFloat() / settlement.total.toFloat()
        rawProgress.coerceIn(0f, 1f)
    } else {
        0f
    }
}
