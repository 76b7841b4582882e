/*
 * Suspends the caller for GameMainStoryCompletionJournal.BATCH_DELAY; cancellation during the wait
 * ends it early.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.delay

class EnsureArtistFlowDelay {
    suspend operator fun invoke(unit: Unit) {
        delay(GameMainStoryCompletionJournal.BATCH_DELAY)
    }
}
