/*
 * Creates a third-party payment order by forwarding the request to the order service and returning
 * its response unchecked.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.pay.TPPPayOrderCreateRequest
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.calvatec.app.shortvideo.ShortVideoResponse

internal suspend fun createTppOrder(
    repository: PaymentOrderRepository,
    request: TPPPayOrderCreateRequest,
): ShortVideoResponse<ThirdPayOrderInfo> = repository.tppOrderService.create(request)
