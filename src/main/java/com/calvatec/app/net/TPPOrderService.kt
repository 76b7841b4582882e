/*
 * Creates a payment order and then confirms it from the client, in that order. Each step is a
 * suspend POST that returns order or confirmation info inside ShortVideoResponse.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.pay.TPPPayOrderCreateRequest
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayConfirmOrderInfo
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayOrderInfo
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

interface TPPOrderService : ApiService {
    /**
     * Creates an Lanlatia payment order.
     */
    @POST("v1/pay/lanlatia/order/create")
    suspend fun create(@Body request: TPPPayOrderCreateRequest): ShortVideoResponse<ThirdPayOrderInfo>

    /**
     * Confirms an Lanlatia order from the client side.
     */
    @POST("v1/pay/lanlatia/order/confirm_by_client")
    suspend fun confirm(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<ThirdPayConfirmOrderInfo>
}
