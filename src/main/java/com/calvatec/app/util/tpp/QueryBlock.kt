/*
 * Feeds payment-method results to a flow collector. When logged out, it emits one empty result and
 * returns. When logged in, it collects the repository's payment-method flow through a
 * PaymentMethodsCollector that carries the refresh flag.
 */
package com.calvatec.app.util.tpp

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayList
import com.calvatec.app.repository.PaymentMethodRepository
import kotlinx.coroutines.flow.FlowCollector

internal class QueryBlock(
    private val useCase: TPPPaymentMethodsUseCase,
    private val refresh: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector<PaymentMethodsResult>) {
        if (!useCase.session.isLoggedIn()) {
            collector.emit(
                PaymentMethodsResult(
                    info = ThirdPayWayList(null, null, null, emptyList()),
                    h5CheckoutUrl = null,
                ),
            )
            return
        }
        // The cast throws if the repository is any other type.
        val flow = (useCase.repository as PaymentMethodRepository).paymentMethods()
        flow.collect(PaymentMethodsCollector(refresh, collector))
    }
}
