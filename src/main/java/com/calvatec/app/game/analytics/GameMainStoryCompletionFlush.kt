/*
 * Delivers the signed-in user's queued main-story completion events to the event sink while
 * holding the journal's shared mutex. It loads the saved state and walks that user's pending
 * entries in order. After each event is emitted, the entry moves from pending to delivered and the
 * whole state is saved, so an interruption midway leaves only unsent entries pending.
 */
package com.calvatec.app.game.analytics

import java.io.IOException
import kotlinx.coroutines.sync.withLock
import unnamed.PathUtils
import unnamed.analyticsEvent

internal suspend fun GameMainStoryCompletionJournal.flush() {
    GameMainStoryCompletionJournal.mutex.withLock {
        if (!isSignedIn()) return
        val sessionUserId = currentUserId()
        // A blank or "0" id counts as no user, which matches the owner check in persist.
        if (sessionUserId.isBlank() || sessionUserId == "0") return
        var state = loadState()
        state.pending.filter { it.ownerUserId == sessionUserId }.forEach { queued ->
            if (!isSignedIn() || currentUserId() != sessionUserId) return
            eventSink(
                analyticsEvent(
                    queued.name,
                    GameMainStoryCompletionJournal.decodeParameters(queued.parametersJson),
                ),
            )
            // Any earlier delivered record with the same id is removed before the new one is
            // appended, so the newest copy sits last.
            val delivered = state.delivered.filterNot { item ->
                item.ownerUserId == sessionUserId && item.eventId == queued.eventId
            } + GameDeliveredMainStoryCompletion(
                ownerUserId = sessionUserId,
                eventId = queued.eventId,
            )
            // Older delivered records of this user beyond the newest 256 are dropped.
            val stale = delivered.filter { it.ownerUserId == sessionUserId }.dropLast(256).toSet()
            state = state.copy(
                pending = state.pending.filterNot { item ->
                    item.ownerUserId == sessionUserId && item.eventId == queued.eventId
                },
                delivered = delivered.filterNot { item -> item in stale },
            )
            // A failed save throws while disk still holds the old state, so the event just emitted
            // stays pending and is sent again on the next flush.
            if (!PathUtils.putString("valvazo.game.mainStoryCompletion.v1", gson.toJson(state))) {
                throw IOException("Unable to save main-story completion event")
            }
        }
    }
}
