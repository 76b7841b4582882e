/*
 * Starts a task record by its key, passing no task type.
 */
package com.calvatec.app.repository.datasource

import unnamed.TaskRecord

suspend fun RewardsLocalDataSource.startTask(taskRecord: TaskRecord) {
    this.startTask(taskRecord.key, null)
}
