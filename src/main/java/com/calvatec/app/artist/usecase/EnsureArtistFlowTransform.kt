/*
 * Serves as the drain stage. The outer flow built around it completes when the upstream does and
 * rethrows any failure the upstream collection raises.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.GameHostViewModel

class EnsureArtistFlowTransform(private val upstream: Flow<*>) {
    // Collects the upstream without emitting anything to the receiving collector.
    suspend operator fun invoke(scope: FlowCollector<Any?>) {
        val collector = GameHostViewModel(8.toByte())
        upstream.collect(collector)
    }
}
