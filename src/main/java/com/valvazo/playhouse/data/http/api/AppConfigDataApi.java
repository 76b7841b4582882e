/*
 * Fetches the app configuration from a URL the caller passes in, because @Url replaces the base
 * URL path, and wraps the result in SingleDataResponse.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.AppConfigBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppConfigDataApi extends BaseApi {
    @GET
    Observable<SingleDataResponse<AppConfigBean>> getAppConfig(@Url String configUrl);
}
