/*
 * Relays every intent from the repository's source flow into the collector until that flow
 * completes.
 */
package com.calvatec.app.artist.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun ArtistDetailViewModel.effectFlowStep(collector: FlowCollector<ArtistDetailIntent>, it: Unit) {
    collector.emitAll(repository.sourceFlow)
}
