package com.calvatec.app.game.analytics

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.UserSession
import com.calvatec.app.game.data.runtime.GameMainStoryCompletionSink
import com.calvatec.app.game.data.runtime.GameServerNodeResult
import com.valvazo.common.util.AppUtils
import org.json.JSONObject
import unnamed.AnalyticsTracker

/**
 * The app's completion journal: the session's user owns the events, and a flushed event goes to
 * the analytics tracker. As the settlement sink it queues the completion of each completed chapter
 * and has a worker flush it.
 */
internal object GameMainStoryCompletionDelivery : GameMainStoryCompletionSink {
    val journal = GameMainStoryCompletionJournal(
        isSignedIn = { UserSession.getInstance().currentUser?.user != null },
        currentUserId = { UserSession.getInstance().currentUser?.user?.id.orEmpty() },
        eventSink = { event -> AnalyticsTracker.logEvent(event.name, JSONObject(event.parameters)) },
    )

    override suspend fun recordCompletion(
        ownerUserId: String,
        context: GameMainStoryCompletionContext,
        result: GameServerNodeResult,
    ) {
        journal.persist(ownerUserId, context, result)
        // Appended after a flush already running, which may have read the journal before this event.
        WorkManager.getInstance(AppUtils.getAppContext()).enqueueUniqueWork("GameMainStoryCompletionFlush",
            ExistingWorkPolicy.APPEND_OR_REPLACE, OneTimeWorkRequestBuilder<GameMainStoryCompletionFlushWorker>().build())
    }
}
