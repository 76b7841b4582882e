/*
 * Function reference that builds a main-story exit event from the receiver tracker's live session,
 * or returns null when there is nothing to report.
 */
package com.calvatec.app.game.analytics

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.AnalyticsEvents

internal class GameMainStoryAnalyticsPrepareFunction1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    // Builds the exit event for a session that is still running when the app terminates.
    override fun invoke(): Any? {
        val receiver = this.receiver as AnalyticsTracker
        // Session reads happen under the tracker's lock.
        return synchronized(receiver) {
            // A missing, inactive or already ended session yields null, so no exit event is
            // produced.
            val session = receiver.session ?: return null
            if (!session.active || session.ended) {
                return null
            }
            val durationAccumulatedMs = session.durationAccumulatedMs
            val resumedAtMillis = session.resumedAtMillis
            var dur = 0L
            // Running time since the last resume is counted only when that timestamp exists and
            // the clock reads no earlier than it; otherwise nothing is added.
            if (resumedAtMillis != null) {
                val elapsed = (receiver.clock.invoke() as Number).toLong() - resumedAtMillis.toLong()
                if (elapsed >= 0L) {
                    dur = elapsed
                }
            }
            val sessionParams = AnalyticsTracker.sessionParams(session)
            // Example: 12,500 ms accumulated plus 3,400 ms running gives 15 seconds by integer
            // division.
            val pairs = arrayOf<Pair<String, Any?>>(
                "event_id" to "cv:" + session.chapterId + ":exit",
                "experienced_node_ids" to session.experiencedNodeIds.toList(),
                "duration_seconds" to (durationAccumulatedMs + dur) / 1000L,
                "exit_source" to "app_terminated"
            )
            AnalyticsEvents.build("character_verse_main_story_exit", mapOf(*(sessionParams + pairs)))
        }
    }
}
