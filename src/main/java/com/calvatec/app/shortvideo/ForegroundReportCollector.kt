/*
 * Collects distinct mapped values from the state holder and hands each to an emitter.
 * collectLatest cancels an unfinished emission when a new value arrives.
 */
package com.calvatec.app.shortvideo

import kotlinx.coroutines.flow.collectLatest

import unnamed.FlowOperators
import unnamed.MappedFlow

internal class ForegroundReportCollector(
    private val state: PlaybackReportUseCase
) {
    suspend fun collectReports() {
        val emitter = ForegroundReportEmitter(state)
        FlowOperators.distinct(MappedFlow(state.stateHolder, 13.toByte())).collectLatest {
            emitter.emitReports(it)
        }
    }
}
