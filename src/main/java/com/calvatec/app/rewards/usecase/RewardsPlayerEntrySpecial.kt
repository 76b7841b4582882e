/*
 * Forwards a Boolean subscription flow into the collector. Users with a non-blank id get the flow
 * that ShortVideoUtils builds from their current subscriptions, and everyone else gets a single
 * false.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.UserBean
import com.calvatec.app.shortvideo.ShortVideoUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun rewardsPlayerEntrySpecial(
    user: UserBean?,
    collector: FlowCollector<Boolean>
) {
    // Users without an id are never eligible
    collector.emitAll(
        if (user?.user?.id?.isNotBlank() == true) {
            ShortVideoUtils.subscribedFlow(user.currentSubscriptions)
        } else {
            flowOf(false)
        }
    )
}
