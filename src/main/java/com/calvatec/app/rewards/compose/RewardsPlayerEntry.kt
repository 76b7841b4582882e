/*
 * Collects the player view model's effects into an EffectCollector built over the given
 * BooleanState, and only while the owner is at least STARTED.
 */
package com.calvatec.app.rewards.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.rewards.viewmodel.RewardsPlayerViewModel
import unnamed.BooleanState
import unnamed.EffectCollector

/** 页面处于 STARTED 期间收集播放端副作用。 */
private suspend fun collectPlayerEffects(
    lifecycleOwner: LifecycleOwner,
    viewModel: RewardsPlayerViewModel,
    effectHandler: BooleanState,
) {
    // repeatOnLifecycle cancels collection on stop, restarts it on the next start, and suspends
    // until the owner is destroyed.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.effects.flow.collect(EffectCollector(effectHandler, 3))
    }
}
