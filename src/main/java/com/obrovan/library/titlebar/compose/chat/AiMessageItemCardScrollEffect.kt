/*
 * Turns a value read from the scroll state into a snapshot flow and hands each change to a
 * collector holding the half-height threshold. It suspends until cancelled.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.runtime.snapshotFlow
import unnamed.ScrollPositionState
import unnamed.ScrollStateReader
import unnamed.ScrollThresholdCollector

internal suspend fun aiMessageItemCardScrollEffect(
    scrollState: ScrollPositionState,
    scrollViewHalfHeight: Float
) {
    val flow = snapshotFlow(ScrollStateReader(scrollState, 0))
    flow.collect(ScrollThresholdCollector(scrollState, scrollViewHalfHeight))
}
