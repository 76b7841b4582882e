/*
 * Scrolls a lazy list by half its first visible index, in pixels, only when that item is past the
 * first and sits flush with the top. For example, index 6 scrolls by 3.
 */
package com.calvatec.app.game.demo

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.centerServerStoryPath() {
    val nodeIndex = firstVisibleItemIndex / 2
    val targetOffset = firstVisibleItemScrollOffset == 0
    if (firstVisibleItemIndex <= 0 || !targetOffset) return

    scroll {
        scrollBy((nodeIndex - firstVisibleItemScrollOffset).toFloat())
    }
}
