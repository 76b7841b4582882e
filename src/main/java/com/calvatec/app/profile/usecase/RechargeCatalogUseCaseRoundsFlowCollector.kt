/*
 * onStart body that emits one Unit, so the rounds flow starts a load before its first real
 * emission.
 */
package com.calvatec.app.profile.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class RechargeCatalogUseCaseRoundsFlowCollector : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
