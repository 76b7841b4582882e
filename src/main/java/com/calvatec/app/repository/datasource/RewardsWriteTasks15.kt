/*
 * Invoking this object runs a RewardsDaoWriteBlock, built from the DAO, the task list and the byte
 * 8, against the DAO's database.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.RewardsDaoImpl
import unnamed.RewardsDaoWriteBlock

class RewardsWriteTasks15(private val db: RewardsDaoImpl) {

    suspend operator fun invoke(tasks: List<*>) {
        // Runs the write block inside a Room transaction
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            a.c(continuation, db.database, RewardsDaoWriteBlock(db, tasks, 8.toByte()), false, true)
        }
    }
}
