/*
 * Calls startTask with the view-duration type, then writes the current wall-clock time in
 * milliseconds as that task's progress, both inside one Room transaction on the data source's
 * database.
 */
package com.calvatec.app.repository.datasource

import androidx.room.withTransaction
import com.valvazo.playhouse.model.entity.rewards.TaskType
import unnamed.TaskRecord

suspend fun RewardsLocalDataSource.viewDurationHint(taskRecord: TaskRecord) {
    this.database.withTransaction {
        this.startTask(taskRecord.key, TaskType.VIEW_DURATION.value)
        this.rewardsDao.updateTaskProgress(
            taskKey = taskRecord.key,
            taskType = TaskType.VIEW_DURATION.value,
            progress = System.currentTimeMillis()
        )
    }
}
