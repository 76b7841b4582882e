/*
 * Fetches one page of all dramas, wrapped in BasePagedResult, through a single POST whose map body
 * the server interprets.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.Dramas;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoApi extends BaseApi {

    @POST("/v1/content/drama/list_all_dramas")
    Observable<SingleDataResponse<BasePagedResult<Dramas>>> allSeries(@Body Map<String, Object> data);

}
