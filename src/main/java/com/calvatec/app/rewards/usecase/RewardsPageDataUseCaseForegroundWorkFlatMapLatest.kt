/*
 * Picks one of two upstream flows from a boolean flag and forwards everything it produces into the
 * supplied collector.
 */
package com.calvatec.app.rewards.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.FallbackFlow

// Forwards the use case's flow while the value is true, otherwise the fallback flow.
class RewardsPageDataUseCaseForegroundWorkFlatMapLatest(
    private val useCase: RewardsPageDataUseCase
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, enabled: Boolean) {
        // emitAll collects the chosen flow and suspends until it completes or the calling
        // coroutine is cancelled.
        collector.emitAll(if (enabled) useCase.foregroundFlow else FallbackFlow.INSTANCE)
    }
}
