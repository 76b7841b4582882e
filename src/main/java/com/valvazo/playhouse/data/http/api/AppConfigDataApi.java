package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.AppConfigBean;

import j7.n;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppConfigDataApi extends BaseApi {
    @GET
    n<SingleDataResponse<AppConfigBean>> getAppConfig(@Url String configUrl);
}
