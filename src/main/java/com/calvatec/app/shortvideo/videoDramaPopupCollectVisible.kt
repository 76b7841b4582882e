/*
 * Wraps the pager state in a SnapshotProducer, turns that into a stream through k.o and
 * StreamOperators, then collects every value into a StateCollector bound to state, suspending as
 * long as the collection runs.
 */
package com.calvatec.app.shortvideo

import androidx.compose.foundation.pager.d
import androidx.compose.runtime.k
import unnamed.SnapshotProducer
import unnamed.StateCollector
import unnamed.StreamOperators
import unnamed.ValueHolder

internal suspend fun videoDramaPopupCollectVisible(
    pagerState: d,
    state: ValueHolder,
) {
    // Observes the pager through a snapshot flow and forwards changes into the state.
    StreamOperators.toStream(k.o(SnapshotProducer(pagerState, 6.toByte())))
        .collect(StateCollector(state, 7.toByte()))
}
