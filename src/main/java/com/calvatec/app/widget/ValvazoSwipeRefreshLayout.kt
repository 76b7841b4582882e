/*
 * Wraps SwipeRefreshLayout with header texts taken from string resources, passing refresh state
 * and callback straight through. When a LazyListState is given, the first visible item index is
 * read in a snapshotFlow inside a LaunchedEffect. Each emitted index goes to a
 * ScrollThresholdCollector, which decides whether to call onIndexChanged.
 */
package com.calvatec.app.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.calvatec.app.R
import unnamed.SwipeRefreshLayout

@Composable
fun ValvazoSwipeRefreshLayout(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    state: LazyListState? = null,
    onRefresh: () -> Unit,
    indexThreshold: Int = 0,
    ignoreChanges: Boolean = false,
    onIndexChanged: (Int) -> Unit = {},
    content: @Composable () -> Unit,
) {
    // 첫 번째로 보이는 아이템 인덱스가 기준값 이상이면 onIndexChanged 를 호출한다.
    if (state != null) {
        // Keyed only on state, so later changes to indexThreshold, ignoreChanges or onIndexChanged
        // do not restart the effect; the collector keeps the values from launch.
        LaunchedEffect(state) {
            // snapshotFlow re-reads layoutInfo after snapshot changes and emits only when the
            // result differs from the previous one.
            snapshotFlow { state.findFirstVisibleIndex() }
                .collect(
                    ScrollThresholdCollector(
                        indexThreshold = indexThreshold,
                        ignoreChanges = ignoreChanges,
                        onIndexChanged = onIndexChanged,
                    ),
                )
        }
    }

    val context = LocalContext.current
    SwipeRefreshLayout(
        pullRefreshContent = context.getString(R.string.srl_header_pulling),
        refreshingContent = context.getString(R.string.srl_header_refreshing),
        pullThresholdContent = context.getString(R.string.srl_header_release),
        endContent = context.getString(R.string.srl_header_finish),
        isRefreshing = isRefreshing,
        modifier = modifier,
        onRefresh = onRefresh,
        content = content
    )
}

/**
 * Returns null when no items are laid out.
 */
private fun LazyListState.findFirstVisibleIndex(): Int? =
    layoutInfo.visibleItemsInfo.firstOrNull()?.index
