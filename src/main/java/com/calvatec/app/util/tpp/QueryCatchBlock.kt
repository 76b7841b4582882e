/*
 * Turns a failure in the payment-method query into one empty emitted result, the same one
 * QueryBlock sends when logged out.
 */
package com.calvatec.app.util.tpp

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayList
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class QueryCatchBlock {
    suspend operator fun invoke(
        collector: FlowCollector<PaymentMethodsResult>,
        error: Throwable,
    ) {
        // Cancellation is rethrown so that coroutine cancellation still propagates.
        if (error is CancellationException) throw error

        collector.emit(
            PaymentMethodsResult(
                info = ThirdPayWayList(null, null, null, emptyList()),
                h5CheckoutUrl = null,
            ),
        )
    }
}
