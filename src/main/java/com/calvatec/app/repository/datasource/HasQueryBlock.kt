/*
 * Answers whether rewards exist for a query string. It first passes a claimable-rewards callable,
 * stamped with the current time, to the DAO's database, then returns the result of a has-rewards
 * callable cast to Boolean.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import unnamed.ClaimableRewardsCallable
import unnamed.HasRewardsCallable

class HasQueryBlock(
    private val dataSource: RewardsLocalDataSource,
    private val query: String
) {
    suspend operator fun invoke(): Boolean {
        val real = dataSource.rewardsDao
        val timestamp = System.currentTimeMillis()
        a.c(real.database, ClaimableRewardsCallable(query, timestamp, 3), false, true)
        return a.c(real.database, HasRewardsCallable(query, 22), true, false) as Boolean
    }
}
