/*
 * Builds the flow for one vote batch. Votes go to the repository, and an analytics click is
 * recorded when collection starts. Results pass through SubmitBatchTransform, non-cancellation
 * errors are dropped, and the results are drained. A clean finish records progress in the shared
 * count.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.l
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlin.jvm.internal.Ref
import unnamed.VoteInput

class EnsureArtistFlowMain(
    private val owner: GameMainStoryCompletionJournal,
    private val vote: VoteInput,
    private val count: Ref.IntRef,
    private val downstream: l,
) {
    suspend operator fun invoke(index: Int): Flow<*> {
        // Only votes added since the last recorded batch are sent: with index 7 and count 4, three
        // are submitted.
        val i = index - count.element
        val limit = GameMainStoryCompletionJournal.BATCH_LIMIT
        val repository = owner.repository
        val flow = repository.submitVotes(i, vote.key)
        val batch = SubmitBatchTrack(
            vote = vote,
            count = i,
        )
        val tracked = flow.onStart { batch(this) }
        val transform = SubmitBatchTransform(tracked, owner, vote)
        val transformed = flow<Any?> { transform(this) }
        val failure = SubmitBatchFailure()
        // Non-cancellation errors end the flow quietly, so completion below still sees no cause
        // and advances the count.
        val guarded = transformed.catch { failure(this, it) }
        val drain = EnsureArtistFlowTransform(guarded)
        val drained = flow<Any?> { drain(this) }
        val completion = EnsureArtistFlowCatch(count, index, downstream)
        // The completion hook sits after the drain, so it runs only once the whole pipeline has
        // finished.
        return drained.onCompletion { completion(this, it) }
    }
}
