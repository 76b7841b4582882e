/*
 * Creates a native payment order by passing the request straight to the purchase service and
 * returning the response without status checks.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.NativePayOrderCreateRequest
import com.valvazo.playhouse.model.entity.pay.NativePayOrderInfo
import com.calvatec.app.shortvideo.ShortVideoResponse

internal suspend fun createNativeOrder(
    repository: PaymentOrderRepository,
    request: NativePayOrderCreateRequest,
): ShortVideoResponse<NativePayOrderInfo> = repository.googlePlayPurchaseService.create(request)
