/*
 * When scrolling is enabled, observes a value read from the scroll state and animates toward each
 * emitted index. collectLatest cancels an unfinished scroll when a newer index arrives.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.ScrollPositionState
import unnamed.ScrollStateReader

internal suspend fun aiMessageItemCardScrollCollectEffect(
    shouldScroll: Boolean,
    scrollState: ScrollPositionState
) {
    if (shouldScroll) {
        val flow = snapshotFlow(ScrollStateReader(scrollState, 1))
        flow.collectLatest { index ->
            aiMessageItemCardScrollToIndexEffect((index as Number).toInt(), scrollState)
        }
    }
}
