/*
 * Sends a failure to the collector as a LoadFailure, but rethrows a cancellation so the coroutine
 * still stops.
 */
package com.calvatec.app.home.usecase

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LoadFailure

internal suspend fun FlowCollector<LoadFailure>.emitLoadFailure(cause: Throwable) {
    if (cause is CancellationException) throw cause
    emit(LoadFailure(cause))
}
