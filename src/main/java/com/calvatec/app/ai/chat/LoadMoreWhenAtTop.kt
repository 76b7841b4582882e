/*
 * Asks the view model for more chat messages each time the list scrolls back to its first item.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

internal suspend fun AiNewChatActivity.loadMoreWhenAtTop(
    hasMore: State<Boolean>,
    isLoadingMore: State<Boolean>,
    listState: LazyListState,
    viewModel: AiNewChatViewModel
) {
    // Both flags are read once on entry, so later changes do not stop the collection below.
    if (!hasMore.value || isLoadingMore.value) return
    // snapshotFlow drops repeated equal values, so staying at index 0 triggers only one load.
    snapshotFlow { listState.firstVisibleItemIndex }
        .filter { it == 0 }
        .collect { viewModel.loadMoreMessages() }
}
