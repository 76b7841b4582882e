/*
 * Re-emits the source through SubmitBatchTransformEmit, which gets the outer collector, the
 * journal and the vote. Collection suspends until the source completes and rethrows its errors.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SubmitBatchTransformEmit
import unnamed.VoteInput

class SubmitBatchTransform(
    private val source: Flow<*>,
    private val useCase: GameMainStoryCompletionJournal,
    private val vote: VoteInput,
) {
    suspend operator fun invoke(scope: FlowCollector<Any?>) {
        val collector = SubmitBatchTransformEmit(scope, useCase, vote, 3.toByte())
        source.collect(collector)
    }
}
