/*
 * Scrolls the memory grid to center the tutorial card; a negative index means no target, so
 * nothing scrolls. Example: index 2 centers item 3.
 */
package com.calvatec.app.game.memory

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState

// 目标卡片在网格中的位置为 index + 1。
internal class GameMemoryCollectionScrollEffect(
    private val index: Int,
    private val gridState: LazyGridState
) {
    suspend fun run() {
        if (index >= 0) {
            centerMemoryTutorialCard(gridState, index + 1)
        }
    }
}

/** Scrolls [gridState] so that the item at [itemIndex] stands in the middle of the grid. */
internal suspend fun centerMemoryTutorialCard(gridState: LazyGridState, itemIndex: Int) {
    gridState.scrollToItem(itemIndex)
    val layout = gridState.layoutInfo
    val item = layout.visibleItemsInfo.firstOrNull { it.index == itemIndex } ?: return
    val viewportHeight = layout.viewportEndOffset - layout.viewportStartOffset
    gridState.animateScrollBy((item.offset.y + item.size.height / 2 - viewportHeight / 2).toFloat())
}
