package com.calvatec.app.widget.pay

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.galrabex.androidktx.util.SentryManager
import pay.PayResultCallback

/**
 * Routes Lanlatia results back to the manager: success confirms the order with the server, error
 * reports a failed confirm, cancel hands the unpaid order back through onOrderCreated.
 */
class PayCallback(private val manager: ThirdPayUIManager) : PayResultCallback {
    override fun onPaySuccess(paymentId: String, orderInfo: ThirdPayOrderInfo) {
        manager.confirmOrder(orderInfo)
    }

    override fun onPayError(errorMsg: String?, orderInfo: ThirdPayOrderInfo) {
        // A null result with false tells the listener the payment did not go through before any
        // server confirm.
        manager.payOrderListener?.onConfirmOrder(null, false)
        SentryManager.info("Lanlatia", "payment error: $errorMsg")
    }

    override fun onPayCancelled(orderInfo: ThirdPayOrderInfo) {
        manager.payOrderListener?.onOrderCreated(orderInfo)
    }
}
