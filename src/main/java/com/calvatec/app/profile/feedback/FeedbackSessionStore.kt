/*
 * Keeps feedback sessions grouped by a session key. Load and save run under one mutex, so a save's
 * read-modify-write of the whole map cannot interleave with another call. A save removes or
 * replaces one session by id, then writes the encoded map back.
 */
package com.calvatec.app.profile.feedback

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.PathUtils

class FeedbackSessionStore {
    private val mutex = Mutex()

    suspend fun load(sessionKey: String): Map<String, FeedbackSession> = mutex.withLock {
        readStoredSessions(sessionKey)
    }

    suspend fun save(sessionKey: String, session: FeedbackSession) {
        mutex.withLock {
            val sessions = readStoredSessions(sessionKey).toMutableMap()
            // A session with nothing pending is no longer kept.
            if (session.pendingMessage == null && session.pendingAction == null) {
                sessions.remove(session.id)
            } else {
                // Replaces any stored entry that has the same id.
                sessions[session.id] = session
            }
            // Putting sessionKey into the storage key keeps each key's sessions apart.
            val saved = PathUtils.putString("feedback_v2_sessions_$sessionKey", serializer.encode(sessions))
            // This throws IllegalStateException when putString returns false, so the caller sees
            // the failed write.
            check(saved)
        }
    }

}
