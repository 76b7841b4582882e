/*
 * Collector that, when invoked, ignores its scope argument and asks the data source to load the
 * held task by its id, passing no hint key.
 */
package com.calvatec.app.repository.datasource

import unnamed.CoroutineScope2
import unnamed.TaskRecord

class HasClaimableRewardsFlowCollector(
    private val dataSource: RewardsLocalDataSource,
    private val task: TaskRecord
) {
    suspend operator fun invoke(s: CoroutineScope2) {
        val taskId = task.taskId
        dataSource.ensureTaskLoaded(taskId, null)
    }
}
