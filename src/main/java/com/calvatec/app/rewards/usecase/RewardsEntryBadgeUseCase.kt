/*
 * Derives whether the rewards entry badge shows. The badge shows only when the given red-dot flow
 * and the subscription-limit flow are both true. Each new user emission replaces the previous
 * subscription flow.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.UserBean
import com.calvatec.app.shortvideo.ShortVideoUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class RewardsEntryBadgeUseCase(
    userInfo: Flow<UserBean?>,
) {
    // Users without an id never qualify; others follow their current subscriptions.
    private val isSubscriptionAtLimit: Flow<Boolean> = userInfo.flatMapLatest { user ->
        val id = user?.user?.id
        // Both null and blank ids, such as "" or "  ", fall through to false.
        if (!id.isNullOrBlank()) {
            ShortVideoUtils.subscriptionAtLimitFlow(user?.currentSubscriptions)
        } else {
            flowOf(false)
        }
    }

    /**
     * combine emits only once both flows have emitted, then again on every later emission from
     * either.
     */
    fun showBadge(showRedDot: Flow<Boolean>): Flow<Boolean> =
        combine(showRedDot, isSubscriptionAtLimit) { redDot, atLimit ->
            redDot && atLimit
        }
}
