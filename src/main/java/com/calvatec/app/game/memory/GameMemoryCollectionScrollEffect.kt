/*
 * Scrolls the memory grid to center the tutorial card; a negative index means no target, so
 * nothing scrolls. Example: index 2 centers item 3.
 */
package com.calvatec.app.game.memory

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
