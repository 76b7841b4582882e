/*
 * Samples the source on each throttle emission. The source becomes a state flow inside the
 * producer's scope, which suspends until its first value. Each throttle value then goes, with that
 * state, to a ForwardingCollector writing into the producer.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import unnamed.ForwardingCollector

class SampleOnProducer(
    private val source: Flow<Any?>,
    private val throttle: Flow<Any?>,
) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val tick = source.stateIn(producer)
        val cancel = SampleOnCancel(producer)
        throttle
            .onCompletion { cancel(this, it) }
            .collect(ForwardingCollector(producer, tick, 3.toByte()))
    }
}
