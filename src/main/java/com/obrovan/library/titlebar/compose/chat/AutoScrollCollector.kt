package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

class AutoScrollCollector(
    private val state: ScrollState,
    private val threshold: Float
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        scrollToIfBelow(value)
    }

    // Follows the new offset only while the current position is close enough to it
    private suspend fun scrollToIfBelow(value: Int) {
        // Example: threshold 100 with scroll at 400. An offset of 450 is followed, but 600 is not.
        // Offsets behind the position pass whenever the threshold is positive.
        val isAutoScrollState = value - state.value < threshold
        if (isAutoScrollState) state.scrollTo(value)
    }
}
