/*
 * Ticks the report state once, then runs the foreground timer loop.
 */
package com.calvatec.app.shortvideo

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.foregroundWork(state: PlaybackReportUseCase) {
    state.tick()
    ForegroundTimerLoop.run(state)
}
