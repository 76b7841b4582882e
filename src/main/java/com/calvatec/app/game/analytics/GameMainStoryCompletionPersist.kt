/*
 * Validates a completed chapter settlement and queues its completion event in the journal for
 * later delivery by flush. The argument checks run before the mutex is taken. Inside the mutex,
 * the state is reloaded and an event id already present for this owner in either list is ignored.
 * The updated state is then written under the same key that flush reads.
 */
package com.calvatec.app.game.analytics

import java.io.IOException
import kotlinx.coroutines.sync.withLock
import unnamed.GameChapterProgressSettlement
import unnamed.PathUtils

internal suspend fun GameMainStoryCompletionJournal.persist(
    ownerUserId: String,
    context: GameMainStoryCompletionContext,
    settlement: GameChapterProgressSettlement,
) {
    val owner = ownerUserId
    if (owner.isBlank() || owner == "0") {
        throw IllegalArgumentException("Completion owner is missing")
    }
    // The run key and chapter id must be non-blank, and the play session id must equal the run
    // key.
    if (context.runKey.isBlank() ||
        context.playSessionId != context.runKey ||
        context.chapterId.isBlank()
    ) {
        throw IllegalArgumentException("Completion playback identity is invalid")
    }
    if (settlement.status != "GAME_CHAPTER_PROGRESS_STATUS_COMPLETED") {
        throw IllegalArgumentException("Only a completed server settlement can create a completion event")
    }

    GameMainStoryCompletionJournal.mutex.withLock {
        var state = loadState()
        val next = context.event(settlement)
        val eventId = requireNotNull(next.parameters["event_id"] as? String)
        val alreadyStored = state.pending.any { item ->
            item.ownerUserId == owner && item.eventId == eventId
        } || state.delivered.any { item ->
            item.ownerUserId == owner && item.eventId == eventId
        }
        // A repeat call for the same event does nothing, so a retry never queues the event twice.
        if (alreadyStored) return
        // Once 256 entries are pending, across all owners, new events are refused rather than
        // older ones being dropped.
        if (state.pending.size >= 256) {
            throw IOException("Pending main-story completion events are full")
        }
        state = state.copy(
            pending = state.pending + GamePendingMainStoryCompletion(
                ownerUserId = owner,
                eventId = eventId,
                name = next.name,
                parametersJson = gson.toJson(next.parameters),
                confirmedAtMs = clock(),
            ),
        )
        if (!PathUtils.putString("valvazo.game.mainStoryCompletion.v1", gson.toJson(state))) {
            throw IOException("Unable to save main-story completion event")
        }
    }
}
