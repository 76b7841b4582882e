/*
 * Deletes every reward target row, then inserts the given list, both inside one write transaction.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.performSuspending
import unnamed.RewardsDao

suspend fun RewardsDao.replaceSnapshot(entries: List<RewardTargetEntity>) {
    performSuspending(database, isReadOnly = false, inTransaction = true) {
        deleteAllRewardTargets()
        insertRewardTargets(entries)
    }
}
