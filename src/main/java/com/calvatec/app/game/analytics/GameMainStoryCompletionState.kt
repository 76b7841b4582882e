/*
 * Persisted journal state: events waiting to be delivered and the ids already delivered per user.
 */
package com.calvatec.app.game.analytics

import androidx.annotation.Keep

@Keep
internal data class GameMainStoryCompletionState(
    val pending: List<GamePendingMainStoryCompletion> = emptyList(),
    val delivered: List<GameDeliveredMainStoryCompletion> = emptyList(),
)
