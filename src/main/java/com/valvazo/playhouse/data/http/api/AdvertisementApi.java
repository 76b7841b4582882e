/*
 * Declares one Retrofit call that POSTs ad revenue fields as a map body and emits the generic
 * CommonResult through an RxJava Observable.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.CommonResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdvertisementApi extends BaseApi {
    @POST("/v1/advertisement/ad_revenue/report")
    Observable<CommonResult> reportAdRevenue(@Body Map<String, Object> data);
}
