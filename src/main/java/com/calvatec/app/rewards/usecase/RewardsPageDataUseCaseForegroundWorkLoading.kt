/*
 * Pushes a single loading status into a UI status collector, then returns.
 */
package com.calvatec.app.rewards.usecase

import com.obrovan.library.titlebar.compose.container.UIStatus
import kotlinx.coroutines.flow.FlowCollector

// Emits the loading status before the actual page data arrives.
internal class RewardsPageDataUseCaseForegroundWorkLoading {
    suspend operator fun invoke(collector: FlowCollector<UIStatus>) {
        // Only this one value is emitted, and emit suspends until the collector accepts it.
        collector.emit(UIStatus.LOADING)
    }
}
