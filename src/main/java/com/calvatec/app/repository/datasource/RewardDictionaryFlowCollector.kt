/*
 * Collector that ignores its scope argument and passes the task's id and name, with the current
 * time, to a reward-dictionary callable, discarding any result. Unlike the other collector, it
 * never asks the data source to load the task first.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import unnamed.CoroutineScope2
import unnamed.RewardDictionaryCallable
import unnamed.TaskRecord

class RewardDictionaryFlowCollector(
    private val dataSource: RewardsLocalDataSource,
    private val task: TaskRecord
) {
    suspend operator fun invoke(s: CoroutineScope2) {
        val real = dataSource.rewardsDao
        val taskId = task.taskId
        val taskName = task.taskName
        val timestamp = System.currentTimeMillis()
        a.c(real.database, RewardDictionaryCallable(taskId, taskName, timestamp, 1), false, true)
    }
}
