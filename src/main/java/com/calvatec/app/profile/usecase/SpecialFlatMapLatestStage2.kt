/*
 * Picks the source forwarded for one bonus flag: a true flag observes detail-page rewards, and a
 * false flag yields EmptySourceFlow.
 */
package com.calvatec.app.profile.usecase

import com.calvatec.app.rewards.sync.RewardsQuery
import com.calvatec.app.rewards.sync.RewardsSync
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.EmptySourceFlow
import unnamed.MappedFlow

private suspend fun FlowCollector<Any?>.rewardsSyncFlow(
    canShowBonus: Boolean,
    rewardsSync: RewardsSync
) {
    // emitAll suspends until the chosen flow completes, so this call lasts as long as the rewards
    // observation does.
    emitAll(
        if (canShowBonus) {
            MappedFlow(
                rewardsSync.observeRewards(
                    RewardsQuery.PAGE_DETAIL,
                    true
                ),
                1
            )
        } else {
            EmptySourceFlow
        }
    )
}
