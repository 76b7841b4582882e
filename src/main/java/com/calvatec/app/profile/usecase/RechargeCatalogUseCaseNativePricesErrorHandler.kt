/*
 * Catch handler for the native price flows. Cancellation is rethrown so that cancelling the
 * collector or restarting through transformLatest still stops the flow. Any other error is
 * swallowed, so the flow ends without a price map and the backend prices stay.
 */
package com.calvatec.app.profile.usecase

import com.valvazo.playhouse.model.entity.pay.GoogleProductPricing
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class RechargeCatalogUseCaseNativePricesErrorHandler :
    suspend (FlowCollector<Map<String, GoogleProductPricing>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Map<String, GoogleProductPricing>>, error: Throwable) {
        if (error is CancellationException) {
            throw error
        }
    }
}
