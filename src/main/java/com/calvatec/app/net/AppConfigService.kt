/*
 * Declares Retrofit suspend calls that fetch app configuration and content recommendation
 * settings; each posts its map as the request body and returns the parsed data inside
 * ShortVideoResponse.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.data.http.api.BaseApi
import com.valvazo.playhouse.model.entity.ConfigData
import com.valvazo.playhouse.model.entity.RecommendData
import com.calvatec.app.shortvideo.ShortVideoResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigService : BaseApi {

    @POST("v1/config/get_configs")
    suspend fun getAppConfig(@Body params: HashMap<String, Any>): ShortVideoResponse<ConfigData>

    @POST("v1/content/recommend/get_content_recommend_config")
    suspend fun getContentRecommendConfig(@Body params: HashMap<String, Any>): ShortVideoResponse<RecommendData>
}
