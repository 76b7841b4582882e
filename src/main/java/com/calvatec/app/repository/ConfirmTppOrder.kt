/*
 * Confirms a third-party payment order by sending its order number, payment intent id and purchase
 * token, and returns the server response without checking its status.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ThirdPayRequests

internal suspend fun confirmTppOrder(
    repository: PaymentOrderRepository,
    info: ThirdPayOrderInfo,
    purchaseToken: String,
): ShortVideoResponse<ThirdPayConfirmOrderInfo> {
    return repository.tppOrderService.confirm(
        ThirdPayRequests.buildConfirmMap(
            orderNo = info.orderNo.orEmpty(),
            paymentIntentId = info.paymentIntentId.orEmpty(),
            purchaseToken = purchaseToken,
        )
    )
}
