/*
 * Launches a purchase for the request's order, then suspends until it is cancelled, so it never
 * returns normally. It resets stale launch state, begins the session and builds a
 * PurchaseCallback. Browser requests start the controller and open the order's checkout URL. Other
 * requests register a pay call and launch the SDK through a ThirdPayResultHandler that wraps the
 * callback.
 */
package com.calvatec.app.util.tpp

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

internal class PurchaseLaunchBlock(
    private val launch: PurchaseLaunchState,
    private val callback: PaymentResultHandler,
    private val request: PurchaseRequest,
) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        val order: ThirdPayOrderInfo = request.order
        val selectedMethod: ThirdPayWayInfo = request.wayInfo
        val controller = launch.controller
        val activity = launch.activityProvider.getActivity()

        // If an earlier launch is still marked as started, its controller pending flag is cleared
        // before starting again.
        if (launch.started) {
            controller.pending = false
            launch.started = false
        }

        launch.started = true
        launch.session.begin()

        val handler = PurchaseCallback(scope, callback, launch, request)
        if (request.browser) {
            controller.start(order, selectedMethod.methodCode, handler)
            Navigator.openUrl(activity, order.checkoutUrl.orEmpty())
        } else {
            // Countries defaults to "US". A null method code becomes an empty list, which is given
            // to both the controller and the SDK.
            val paymentMethod = selectedMethod.countries ?: "US"
            val paymentSdkType = selectedMethod.methodCode?.let { listOf(it) } ?: emptyList()
            controller.pay(order, paymentMethod, paymentSdkType, handler)
            launch.sdk.launch(
                activity = activity,
                payMethod = paymentMethod,
                entity = request.order,
                payEntranceCodes = paymentSdkType,
                callback = ThirdPayResultHandler(launch, handler),
            )
        }
        // Keeps the purchase alive until the surrounding scope is cancelled.
        awaitCancellation()
    }
}
