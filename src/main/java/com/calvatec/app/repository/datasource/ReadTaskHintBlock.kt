/*
 * Loads the task for the given hint key, stamps that hint on the DAO with the current time, and
 * then returns a TaskHint. The TaskHint comes from a callable built from the task's id, date and
 * name, the hint key and value, and the DAO.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import unnamed.TaskHint
import unnamed.TaskHintCallable
import unnamed.TaskRecord

class ReadTaskHintBlock(
    private val dataSource: RewardsLocalDataSource,
    private val task: TaskRecord,
    private val hintKey: String,
    private val hintValue: String
) {
    suspend operator fun invoke(): TaskHint {
        val taskId = task.taskId
        // Loading must finish before the hint update and read below, which both use this task id.
        dataSource.ensureTaskLoaded(taskId, hintKey)
        val real = dataSource.rewardsDao
        val timestamp = System.currentTimeMillis()
        real.updateHint(taskId, hintKey, timestamp)
        return a.c(real.database, TaskHintCallable(
            taskId,
            hintKey,
            task.date,
            hintValue,
            task.taskName,
            real,
            1
        ), true, true) as TaskHint
    }
}
