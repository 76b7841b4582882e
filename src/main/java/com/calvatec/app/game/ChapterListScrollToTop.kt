package com.calvatec.app.game

import androidx.compose.foundation.lazy.LazyListState

/**
 * Jumps the chapter list to its first item without animation.
 */
private suspend fun ChapterListScrollToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
