/*
 * Loads home page data through three POST endpoints: the /home call, the v1 homepage call, and the
 * homepage titles, each returning its own bean inside SingleDataResponse.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.HomeBean;
import com.valvazo.playhouse.model.entity.HomeNewBean;
import com.valvazo.playhouse.model.entity.HomeNewTitles;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeApi extends BaseApi {

    @POST("/home")
    Observable<SingleDataResponse<HomeBean>> getHome(@Body Map<String, Object> data);

    @POST("/v1/homepage/get_homepage")
    Observable<SingleDataResponse<HomeNewBean>> getNewHome(@Body Map<String, Object> data);

    @POST("/v1/homepage/get_homepage_titles")
    Observable<SingleDataResponse<HomeNewTitles>> getHomeTitles();
}
