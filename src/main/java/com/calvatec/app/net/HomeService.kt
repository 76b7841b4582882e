/*
 * Declares the suspend calls that load the home page content, the home page titles and the dramas
 * listed under a tag, each wrapping its payload in ShortVideoResponse.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.HomeNewBean
import com.valvazo.playhouse.model.entity.HomeNewTitles
import com.valvazo.playhouse.model.entity.SearchDramaBean
import com.calvatec.app.shortvideo.ShortVideoResponse
import retrofit2.http.Body
import unnamed.ApiService as BaseApi
import retrofit2.http.POST

interface HomeService : BaseApi {
    @POST("/v1/homepage/get_homepage")
    suspend fun getHomeContent(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<HomeNewBean>

    @POST("/v1/homepage/get_homepage_titles")
    suspend fun getHomeTitles(): ShortVideoResponse<HomeNewTitles>

    @POST("/v1/content/tag/list_tag_dramas")
    suspend fun getCategoryDramas(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<SearchDramaBean>
}
