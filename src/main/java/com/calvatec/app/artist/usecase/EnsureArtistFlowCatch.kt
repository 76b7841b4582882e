/*
 * Acts as the finishing hook for a batch flow. After an exception or cancellation the counter
 * stays put. The next EnsureArtistFlowMain call then computes the same difference and resubmits
 * those votes.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.l
import kotlin.jvm.internal.Ref

class EnsureArtistFlowCatch(
    private val target: Ref.IntRef,
    private val batch: Int,
    private val downstream: l,
) {
    // On normal completion, records how far votes were submitted and signals downstream.
    suspend operator fun invoke(scope: FlowCollector<*>, cause: Throwable?) {
        if (cause == null) {
            target.element = batch
            downstream.emit(Unit)
        }
    }
}
