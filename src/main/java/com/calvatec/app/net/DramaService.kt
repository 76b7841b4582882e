/*
 * Fetches one drama's detail inside the shared ShortVideoResponse envelope.
 */
package com.calvatec.app.net

import com.calvatec.app.shortvideo.ShortVideoResponse
import com.calvatec.app.shortvideo.VideoDetailEntity
import unnamed.ApiService
import retrofit2.http.POST
import retrofit2.http.Body

interface DramaService : ApiService {

    /**
     * JvmSuppressWildcards keeps the Java parameter type Map<String, Object> with no wildcard on
     * Any.
     */
    @POST("/v1/content/drama/get_drama_detail")
    suspend fun getDramaDetail(@Body params: Map<String, @JvmSuppressWildcards Any>): ShortVideoResponse<VideoDetailEntity>
}
