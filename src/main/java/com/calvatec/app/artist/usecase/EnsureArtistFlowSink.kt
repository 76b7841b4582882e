/*
 * Completes the shared deferred so coroutines awaiting it resume; later calls find it already
 * completed.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.CompletableDeferred

class EnsureArtistFlowSink(private val sink: CompletableDeferred<Unit>) {
    suspend operator fun invoke(index: Int) {
        sink.complete(Unit)
    }
}
