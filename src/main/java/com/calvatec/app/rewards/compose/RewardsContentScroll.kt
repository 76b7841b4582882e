/*
 * Finds the first page task, or failing that the first extra item, that matches the anchor type,
 * or that is claimable when no type is given. It turns that position into a list index and passes
 * the index to listState.i. The holder flag then stops any later run.
 */
package com.calvatec.app.rewards.compose

import androidx.compose.foundation.lazy.LazyListState
import com.valvazo.playhouse.model.entity.rewards.TaskType
import unnamed.RewardTaskItem
import unnamed.RewardsUiState
import unnamed.ValueHolder

internal suspend fun scrollToTaskItemIfNeeded(
    anchorTaskType: TaskType?,
    anchorCanClaim: Boolean,
    uiState: RewardsUiState,
    items: List<RewardTaskItem>,
    listState: LazyListState,
    hasScrolledToTaskType: ValueHolder<Boolean>,
) {
    if (hasScrolledToTaskType.value || (anchorTaskType == null && !anchorCanClaim)) {
        return
    }
    val tasks = uiState.pageData?.tasks ?: emptyList()
    val taskIndex =
        tasks.indexOfFirst { task ->
            if (anchorTaskType != null) {
                task.data.type == anchorTaskType
            } else {
                task.data.canClaim
            }
        }
    val itemIndex =
        items.indexOfFirst { item ->
            if (anchorTaskType != null) {
                item.data.type == anchorTaskType
            } else {
                item.data.canClaim
            }
        }
    // List items placed before the task section
    val rewardBlocksCount = if (uiState.pageData?.headerTask == null) 1 else 2
    val targetIndex =
        when {
            // With a header task there are 2 blocks, so a match at task 3 gives 2 + 1 + 3 = 6.
            taskIndex >= 0 -> rewardBlocksCount + 1 + taskIndex
            // Extra items come after the tasks. With no header and 4 tasks, item 0 gives 1 + (4 +
            // 2) + 0 = 7. With no tasks the offset is just 1.
            itemIndex >= 0 -> rewardBlocksCount + (if (tasks.isEmpty()) 1 else tasks.size + 2) + itemIndex
            else -> return
        }
    listState.i(targetIndex, 0)
    hasScrolledToTaskType.value = true
}
