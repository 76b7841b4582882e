/*
 * Swaps all task record rows for the given entries; a failing insert rolls back the delete too.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.performSuspending
import unnamed.RewardsDao

suspend fun RewardsDao.replaceSnapshot(entries: List<TaskRecordEntity>) {
    performSuspending(database, isReadOnly = false, inTransaction = true) {
        deleteAllTaskRecords()
        insertTaskRecords(entries)
    }
}
