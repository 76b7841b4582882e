/*
 * On every trigger, resets the use case's page state and then streams page detail query results
 * into the collector.
 */
package com.calvatec.app.rewards.usecase

import com.calvatec.app.rewards.sync.RewardsQuery
import com.calvatec.app.rewards.sync.RewardsSync
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// On every trigger, resets the page state and switches to the page detail query.
class RewardsPageDataUseCaseSpecialFlatMapLatest(
    private val useCase: RewardsPageDataUseCase
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, trigger: Unit) {
        // The reset happens before observing, so the new stream starts after the page state is
        // reset.
        useCase.pageState.reset()
        // The trigger value is unused, and emitAll suspends here until the observed stream
        // completes.
        collector.emitAll(useCase.rewardsSync.observe(RewardsQuery.PAGE_DETAIL, true))
    }
}
