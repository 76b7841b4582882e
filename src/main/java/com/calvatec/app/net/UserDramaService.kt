/*
 * Pages through the user's drama watch history and watch list, and deletes entries from both. List
 * calls return BasePagedResult pages, and delete calls return EmptyBean. Callers build every
 * request body as a map.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.WatchItemWrap
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

interface UserDramaService : ApiService {

    @POST("/v1/content/drama/list_watch_history")
    suspend fun listWatchHistory(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<BasePagedResult<Dramas>>

    @POST("/v1/content/drama/delete_watch_history")
    suspend fun deleteWatchHistory(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<EmptyBean>

    /**
     * Reads the watch list and returns WatchItemWrap items rather than Dramas.
     */
    @POST("/v1/content/object/list_watch_list")
    suspend fun getCollectionList(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<BasePagedResult<WatchItemWrap>>

    @POST("/v1/content/object/delete_watch_list")
    suspend fun deleteCollectionList(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<EmptyBean>

}
