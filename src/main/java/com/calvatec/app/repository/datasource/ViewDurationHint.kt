/*
 * Starts a task record by its key, tagged with the view-duration task type value.
 */
package com.calvatec.app.repository.datasource

import com.valvazo.playhouse.model.entity.rewards.TaskType
import unnamed.TaskRecord

suspend fun RewardsLocalDataSource.viewDurationTask(taskRecord: TaskRecord) {
    this.startTask(taskRecord.key, TaskType.VIEW_DURATION.value)
}
