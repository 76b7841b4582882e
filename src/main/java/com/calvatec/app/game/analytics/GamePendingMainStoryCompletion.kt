/*
 * One queued completion event: its owner, id, name, JSON-encoded parameters and confirmation time.
 */
package com.calvatec.app.game.analytics

import androidx.annotation.Keep

@Keep
internal data class GamePendingMainStoryCompletion(
    val ownerUserId: String,
    val eventId: String,
    val name: String,
    val parametersJson: String,
    val confirmedAtMs: Long,
)
