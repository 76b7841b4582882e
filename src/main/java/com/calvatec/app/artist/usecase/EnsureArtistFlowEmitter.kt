/*
 * Emits a single Unit value into whichever flow collector it receives.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.FlowCollector

class EnsureArtistFlowEmitter {
    suspend operator fun invoke(scope: FlowCollector<Unit>) {
        scope.emit(Unit)
    }
}
