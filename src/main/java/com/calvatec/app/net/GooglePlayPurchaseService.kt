/*
 * Handles the server side of a Google Play purchase: it creates an order and later confirms it
 * from the client.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import com.valvazo.playhouse.model.entity.pay.NativePayOrderCreateRequest
import com.valvazo.playhouse.model.entity.pay.NativePayOrderInfo
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.POST
import retrofit2.http.Body

interface GooglePlayPurchaseService : ApiService {

    /**
     * Takes a typed request object, while confirm takes a string map.
     */
    @POST("/v1/pay/google/order/create")
    suspend fun create(@Body request: NativePayOrderCreateRequest): ShortVideoResponse<NativePayOrderInfo>

    /**
     * A successful confirmation returns the purchased GoodItemBean.
     */
    @POST("/v1/pay/google/order/confirm_by_client")
    suspend fun confirm(@Body params: Map<String, @JvmSuppressWildcards String>): ShortVideoResponse<GoodItemBean>
}
