/*
 * Collects the view model's entry visibility into a StateCollector that holds the visibility
 * holder and the byte 2. repeatOnLifecycle runs this only while the lifecycle is STARTED: it
 * cancels the collection on stop and restarts it on the next start.
 */
package com.calvatec.app.rewards.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.rewards.viewmodel.RewardsFloatingEntryViewModel
import unnamed.StateCollector
import unnamed.ValueHolder

internal suspend fun observeRewardsFloatingEntryVisibility(
    lifecycleOwner: LifecycleOwner,
    viewModel: RewardsFloatingEntryViewModel,
    rewardsFloatingVisible: ValueHolder<Boolean>,
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.entryVisibility.collect(StateCollector(rewardsFloatingVisible, 2.toByte()))
    }
}
