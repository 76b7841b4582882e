/*
 * Replaces all user balance rows with the given list in one write transaction; an empty list
 * clears them.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.performSuspending
import unnamed.RewardsDao

suspend fun RewardsDao.replaceSnapshot(entries: List<UserBalanceEntity>) {
    performSuspending(database, isReadOnly = false, inTransaction = true) {
        deleteAllUserBalance()
        insertUserBalance(entries)
    }
}
