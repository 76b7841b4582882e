/*
 * Watches a lazy list's first visible index and sets a flag once the list scrolls off its top
 * item.
 */
package com.calvatec.app.list.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

/**
 * Marks the header visible once the list has scrolled past its first item.
 */
internal suspend fun observeHeaderVisibility(
    listState: LazyListState,
    visible: MutableState<Boolean>,
) {
    snapshotFlow { listState.firstVisibleItemIndex }
        .filter { firstVisibleItemIndex -> firstVisibleItemIndex > 0 }
        .collect {
            // The flag is never set back to false here, so it stays true after scrolling back to
            // the top. Collection runs until the caller's coroutine is cancelled.
            visible.value = true
        }
}
