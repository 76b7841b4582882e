/*
 * Ensures the task is loaded with no hint key, then returns its record list from a callable built
 * from the task's id, name and date and the DAO. Unlike the hint reader, it records no timestamp.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import unnamed.TaskRecord
import unnamed.TaskRecordList
import unnamed.TaskRecordsCallable

class ReadTaskRecordsBlock(
    private val dataSource: RewardsLocalDataSource,
    private val task: TaskRecord
) {
    suspend operator fun invoke(): TaskRecordList {
        dataSource.ensureTaskLoaded(task.taskId, null)
        val real = dataSource.rewardsDao
        return a.c(real.database, TaskRecordsCallable(
            task.taskId,
            task.taskName,
            task.date,
            real,
            1
        ), true, true) as TaskRecordList
    }
}
