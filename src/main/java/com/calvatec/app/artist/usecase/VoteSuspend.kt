/*
 * Handles one artist's vote under the journal's mutex. If that artist's job is active, the key is
 * emitted on voteEvents. Otherwise ensureArtistFlow is called with the vote.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.l
import unnamed.VoteInput

class VoteSuspend(
    private val useCase: GameMainStoryCompletionJournal,
    private val artistKey: String,
    private val voteInput: VoteInput,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val mutex = useCase.mutex
        // Holding the lock across the check and the start stops two callers from both finding no
        // active job and starting two flows.
        mutex.lock(null)
        try {
            val job = useCase.artistJobs[artistKey]
            if (job != null && job.isActive) {
                val flow: l = useCase.voteEvents
                flow.emit(artistKey)
            } else {
                useCase.ensureArtistFlow(voteInput)
            }
        } finally {
            // Unlocking in finally releases the mutex even when the emit or start fails or is
            // cancelled.
            mutex.unlock(null)
        }
    }
}
