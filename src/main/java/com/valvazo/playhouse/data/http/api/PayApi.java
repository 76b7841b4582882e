/*
 * Declares payment endpoints for listing recharge goods, creating a Google Play order, confirming
 * it from the client, and reading wallet balance, transaction records, VIP history and the VIP
 * page. Every method POSTs a Map<String, Object> body and returns an Observable of
 * SingleDataResponse. Order creation and client confirmation both parse GoodItemBean. Nothing here
 * sequences the calls, so any order between them, such as creating an order before confirming it,
 * is left to callers chaining the Observables.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.pay.BalanceBean;
import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.valvazo.playhouse.model.entity.pay.SkuListBean;
import com.valvazo.playhouse.model.entity.pay.TransactionBean;
import com.valvazo.playhouse.model.entity.pay.VipBean;
import com.valvazo.playhouse.model.entity.vip.VipHistoryBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi extends BaseApi {

    /**
     * 查询充值配置列表数据
     */
    @POST("/v1/pay/goods/list")
    Observable<SingleDataResponse<SkuListBean>> queryRechargeConfigList(@Body Map<String, Object> data);

    /**
     * 创建充值订单
     */
    @POST("/v1/pay/google/order/create")
    Observable<SingleDataResponse<GoodItemBean>> createRechargeOrder(@Body Map<String, Object> data);

    /**
     * 提交订单付款结果
     */
    @POST("/v1/pay/google/order/confirm_by_client")
    Observable<SingleDataResponse<GoodItemBean>> submitRechargeResult(@Body Map<String, Object> data);

    /**
     * 查询钱包余额
     */
    @POST("/pay/pay-wallet-get")
    Observable<SingleDataResponse<BalanceBean>> queryBalance(@Body Map<String, Object> data);

    /**
     * 查询钱包交易明细
     */
    @POST("/v1/users/wallet/get_wallet_transaction_record")
    Observable<SingleDataResponse<TransactionBean>> queryTransactionHistory(@Body Map<String, Object> data);

    /**
     * 查询VIP付款记录
     */
    @POST("/v1/vip/get_vip_history")
    Observable<SingleDataResponse<VipHistoryBean>> payRenewalLogQuery(@Body Map<String, Object> data);

    /**
     * 查询VIP页面
     */
    @POST("/v1/vip/get_vip_page_detail")
    Observable<SingleDataResponse<VipBean>> vipDetail(@Body Map<String, Object> data);
}
