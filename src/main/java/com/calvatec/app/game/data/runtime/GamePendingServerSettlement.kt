/*
 * Records one chapter run's server node events, how many of them are acknowledged (zero by
 * default), and an optional completion context.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep
import com.calvatec.app.game.analytics.GameMainStoryCompletionContext

@Keep
data class GamePendingServerSettlement(
    val ownerUserId: String,
    val runKey: String,
    val chapterId: String,
    val versionId: String,
    val clientRequestId: String,
    val events: List<GameServerNodeEvent>,
    val acknowledgedEventCount: Int = 0,
    val completionContext: GameMainStoryCompletionContext? = null,
)
