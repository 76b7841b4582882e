/*
 * Replaces all reward source rows with the given list in one write transaction; an empty list just
 * clears them.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.performSuspending
import unnamed.RewardsDao

suspend fun RewardsDao.replaceSnapshot(entries: List<RewardSourceEntity>) {
    performSuspending(database, isReadOnly = false, inTransaction = true) {
        deleteAllRewardSources()
        insertRewardSources(entries)
    }
}
