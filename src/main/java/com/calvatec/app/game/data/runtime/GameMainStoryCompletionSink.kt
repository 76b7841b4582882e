package com.calvatec.app.game.data.runtime

import com.calvatec.app.game.analytics.GameMainStoryCompletionContext

/** Where a completed settlement's completion is kept durably before its event is delivered. */
internal interface GameMainStoryCompletionSink {
    suspend fun recordCompletion(
        ownerUserId: String,
        context: GameMainStoryCompletionContext,
        result: GameServerNodeResult,
    )
}
