/*
 * Lists purchasable goods and the payment methods offered for them. Each call returns Response wrapped
 * around a ShortVideoResponse rather than the bare envelope, unlike the other services here. Most
 * calls take only Boolean flags in their parameter map.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.pay.GoodsListData
import com.valvazo.playhouse.model.entity.pay.third.PaymentMethodListV4
import com.valvazo.playhouse.model.entity.pay.third.ThirdPayWayList
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.POST
import retrofit2.Response
import retrofit2.http.Body

interface GoodsService : ApiService {

    /**
     * V3 accepts only Boolean values, while V4 accepts Any, so parameters of mixed types must use
     * V4.
     */
    @POST("v1/pay/goods/list_v3")
    suspend fun getGoodsListV3(@Body params: HashMap<String, @JvmSuppressWildcards Boolean>): Response<ShortVideoResponse<GoodsListData>>

    @POST("v1/pay/goods/list_v4")
    suspend fun getGoodsListV4(@Body params: HashMap<String, @JvmSuppressWildcards Any>): Response<ShortVideoResponse<GoodsListData>>

    /**
     * One-time and subscription third-party methods use separate paths, and both parse as
     * ThirdPayWayList.
     */
    @POST("v1/pay/third_party_payment_method/list")
    suspend fun getThirdPaymentMethods(@Body params: HashMap<String, @JvmSuppressWildcards Boolean>): Response<ShortVideoResponse<ThirdPayWayList>>

    @POST("v1/pay/third_party_sub_payment_method/list")
    suspend fun getThirdSubscriptionPaymentMethods(@Body params: HashMap<String, @JvmSuppressWildcards Boolean>): Response<ShortVideoResponse<ThirdPayWayList>>

    /**
     * V4 parses into PaymentMethodListV4 rather than ThirdPayWayList.
     */
    @POST("v1/pay/payment_method/list_v4")
    suspend fun getPaymentMethodsV4(@Body params: HashMap<String, @JvmSuppressWildcards Boolean>): Response<ShortVideoResponse<PaymentMethodListV4>>
}
