/*
 * Collects the view model's event flow into one StatePairCollector that gets both the visible and
 * the reported state holders, inside a block passed to b.e with the lifecycle owner.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.b
import unnamed.LifecycleHolder
import unnamed.StatePairCollector
import unnamed.ValueHolder

internal suspend fun videoDramaPopupLifecycleCollect(
    lifecycleOwner: LifecycleHolder,
    viewModel: VideoDramaPopupViewModel,
    visibleState: ValueHolder,
    reportedState: ValueHolder,
) {
    // Collects only while the owner is at least STARTED.
    b.e(lifecycleOwner, Lifecycle.State.STARTED) {
        // Collection stays inside the b.e block, so it never outlives that block.
        viewModel.eventFlow.flow
            .collect(StatePairCollector(visibleState, reportedState, 3.toByte()))
    }
}
