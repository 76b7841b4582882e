/*
 * Cancels the producer's whole context on any throttle completion, normal or failed. The explicit
 * this is needed because the parameter named scope shadows the field.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SampleOnCancel(private val scope: ProducerScope<*>) {
    suspend operator fun invoke(scope: FlowCollector<*>, tick: Throwable?) {
        this.scope.coroutineContext.cancel()
    }
}
