package pay

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo

/** Result of a Lanlatia payment for one order, handed to the caller of LanlatiaManager. */
interface PayResultCallback {
    fun onPaySuccess(paymentId: String, orderInfo: ThirdPayOrderInfo)

    fun onPayError(errorMsg: String?, orderInfo: ThirdPayOrderInfo)

    fun onPayCancelled(orderInfo: ThirdPayOrderInfo)
}
