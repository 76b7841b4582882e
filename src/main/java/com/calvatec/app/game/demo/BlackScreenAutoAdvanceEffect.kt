/*
 * Scrolls the list to its last item when count or auto-advance changes, provided the user is not
 * scrolling.
 */
package com.calvatec.app.game.demo

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
private fun BlackScreenAutoAdvanceEffect(
    count: Int,
    listState: LazyListState,
    autoAdvance: MutableState<Boolean>,
    isScrolling: MutableState<Boolean>
) {
    LaunchedEffect(count, autoAdvance.value, isScrolling.value) {
        if (count > 0 && autoAdvance.value && !isScrolling.value) {
            // The last index is count - 1; a count of zero was excluded above.
            listState.animateScrollToItem(count - 1)
        }
    }
}
