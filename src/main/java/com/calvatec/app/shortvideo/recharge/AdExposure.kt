/*
 * Logs the ad exposure at most once per flag. It returns at once when the ad is unavailable, and
 * sets the flag before tracking, so later calls skip the event.
 */
package com.calvatec.app.shortvideo.recharge

import androidx.lifecycle.Lifecycle
import unnamed.MutableValue
import unnamed.RechargeAdState
import unnamed.RechargeState

internal suspend fun adExposure(
    adState: RechargeAdState,
    adExposed: MutableValue<Boolean>,
    lifecycleState: MutableValue<Lifecycle.State>,
    state: MutableValue<RechargeState>,
) {
    if (adState.available.not()) return
    if (adExposed.value.not() && lifecycleState.value >= Lifecycle.State.STARTED) {
        adExposed.value = true
        DemoBgmController.trackEvent("ad_exposure", state.value.showcaseExp)
    }
}
