/*
 * Jumps a lazy list to its first item without animation.
 */
package com.calvatec.app.game

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToFirstItem(listState: LazyListState) {
    listState.scrollToItem(0)
}
