/*
 * Keeps the rewards cache in step with the backend: a request runs one sync of a query in the
 * background (WorkManagerRewardsSyncManager).
 */
package com.calvatec.app.rewards.sync

interface RewardsSync {
    fun requestSync(
        query: RewardsQuery,
        forceRefresh: Boolean,
        requestedRevision: Long,
    )
}
