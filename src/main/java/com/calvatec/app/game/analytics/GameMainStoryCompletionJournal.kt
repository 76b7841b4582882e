package com.calvatec.app.game.analytics

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import unnamed.AnalyticsEventData
import unnamed.PathUtils

/**
 * The on-disk journal of main-story completion events: persist queues an event for its owner,
 * flush delivers the signed-in user's queued events to the event sink. Both work under one mutex
 * on the state saved under one key.
 */
internal class GameMainStoryCompletionJournal(
    val isSignedIn: () -> Boolean,
    val currentUserId: () -> String,
    val eventSink: (AnalyticsEventData) -> Unit,
    val clock: () -> Long = System::currentTimeMillis,
) {
    val gson = Gson()

    fun loadState(): GameMainStoryCompletionState =
        PathUtils.getString("valvazo.game.mainStoryCompletion.v1")
            ?.let { gson.fromJson(it, GameMainStoryCompletionState::class.java) }
            ?: GameMainStoryCompletionState()

    companion object {
        val mutex = Mutex()

        fun decodeParameters(parametersJson: String): Map<String, Any?> =
            Gson().fromJson(parametersJson, object : TypeToken<Map<String, Any?>>() {}.type)
    }
}
