/*
 * Deduplicates task completion ids against a persisted id list. The check and write happen under
 * the store's shared lock, so two concurrent callers cannot both see the same id as new.
 */
package com.calvatec.app.game.analytics

import unnamed.PathUtils
import unnamed.TaskCompletionStore

// Returns true only the first time a task completion id is recorded.
private class ReportedTaskCompletionFilter(
    private val receiver: TaskCompletionStore,
) : (String) -> Boolean {
    override fun invoke(completionId: String): Boolean {
        synchronized(TaskCompletionStore.lock) {
            val completions = (
                PathUtils.getStringList("sr_game_analytics_reported_task_completion_ids") ?: emptyList()
                ).toMutableSet()
            // A duplicate returns before any write, leaving the stored list untouched.
            if (!completions.add(completionId)) return false
            // The whole list is rewritten, keeping the set's insertion order.
            PathUtils.putStringList("sr_game_analytics_reported_task_completion_ids", completions.toList())
            return true
        }
    }
}
