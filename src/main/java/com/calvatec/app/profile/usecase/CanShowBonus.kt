/*
 * Emits true only for a user with a non-blank id and no active subscription. While a subscription
 * is active, it sleeps until that subscription ends and then checks again; it finishes once none
 * is active.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.UserBean
import com.calvatec.app.shortvideo.ShortVideoUtils
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the bonus entry may show, re-checking each time the active subscription ends.
internal suspend fun FlowCollector<Boolean>.canShowBonus(
    userBean: UserBean?
) {
    while (true) {
        val nowMs = System.currentTimeMillis().milliseconds
        val expireMs = ShortVideoUtils.activeSubscriptionEnd(userBean?.currentSubscriptions, nowMs)
        emit(userBean?.user?.id?.isNotBlank() == true && expireMs == null)
        if (expireMs == null) {
            return
        }
        val remaining = expireMs - nowMs
        // Waits exactly the time left, at least 1 ms, so an end at or before now can't spin
        // without suspending; an end 500 ms away waits 500 ms.
        delay(
            remaining.coerceAtLeast(1.milliseconds)
        )
    }
}
