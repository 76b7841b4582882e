/*
 * Collects the bind-email view model's effects into an EffectCollector over the given BooleanState
 * while the lifecycle owner is STARTED.
 */
package com.calvatec.app.rewards.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.rewards.viewmodel.RewardsBindEmailViewModel
import unnamed.BooleanState
import unnamed.EffectCollector

private suspend fun collectRewardsEffects(
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    viewModel: RewardsBindEmailViewModel,
    effectHandler: BooleanState,
) {
    // The block runs afresh on each start and is cancelled on stop, so no effect is handled while
    // stopped.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.effects.flow.collect(EffectCollector(effectHandler, 4))
    }
}
