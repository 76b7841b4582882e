/*
 * Rethrows cancellation so it still propagates. Every other failure is dropped, letting the batch
 * flow end normally.
 */
package com.calvatec.app.artist.usecase

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SubmitBatchFailure {
    suspend operator fun invoke(scope: FlowCollector<*>, cause: Throwable) {
        if (cause is CancellationException) throw cause
    }
}
