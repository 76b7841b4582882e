/*
 * Jumps a task list, without animation, to the selected task after resolving the selection through
 * resolveTargetTaskId.
 */
package com.calvatec.app.game.task

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToTask(
    tasks: List<TaskEntry>,
    selectedTaskId: String?,
    headerItems: List<*>,
) {
    // Any non-empty header list shifts the index by exactly one, so task index 2 becomes list item
    // 3.
    val headerCount = if (headerItems.isNotEmpty()) 1 else 0
    // A null or blank selection, an unresolved id, or a task that is not in the list all give
    // null.
    val index = selectedTaskId
        .takeUnless { it.isNullOrBlank() }
        ?.let { resolveTargetTaskId(it, tasks) }
        ?.let { taskId -> tasks.indexOfFirst { it.id == taskId } }
        ?.takeIf { it >= 0 }
        ?.plus(headerCount)
    if (index != null) {
        // 找不到目标时保持用户当前位置。
        scrollToItem(index)
    }
}
