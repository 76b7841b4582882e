/*
 * Forwards the use case's foreground state only once started; otherwise emptyFlow completes at
 * once and nothing is emitted.
 */
package com.calvatec.app.rewards.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import unnamed.RewardsCheckInUiState

internal suspend inline fun FlowCollector<RewardsCheckInUiState>.emitForegroundFlow(
    started: Boolean,
    useCase: RewardsCheckInUseCase
) {
    emitAll(if (started) useCase.foregroundState else emptyFlow())
}
