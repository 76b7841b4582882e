/*
 * Waits for the pending timer result, adds it to the watch time, then collects the source flow
 * into a report collector for the item.
 */
package com.calvatec.app.shortvideo

import unnamed.FlowOperators
import unnamed.MappedFlow
import unnamed.PlaybackContext
import unnamed.ReportCollector

internal class ForegroundReportEmitter(
    private val state: PlaybackReportUseCase
) {
    suspend fun emitReports(item: PlaybackContext) {
        // Without a timer job there is nothing to report.
        val persona = state.timerJob ?: return

        // A completed state skips waiting for the pending timer
        if (!state.stateHolder.value.completed) {
            val reportedSeconds = persona.await()
            state.tick()

            // Drop the result if the item or timer job changed during the await.
            if (state.stateHolder.value.item != item || state.timerJob !== persona) return

            state.reportSink.value = state.stateHolder.value.copy(
                watchTime = reportedSeconds + state.stateHolder.value.watchTime
            )
        }

        FlowOperators.distinct(MappedFlow(state.source.flow, 12.toByte())).collect(
            ReportCollector(state, item, 19.toByte())
        )
    }
}
