/*
 * Declares two suspend calls that report play events, one for community videos and one for dramas,
 * each taking its own typed request and returning ShortVideoResponse of EmptyBean.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.EmptyBean
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService as BaseApi
import retrofit2.http.Body
import retrofit2.http.POST

interface PlaybackService : BaseApi {
    @POST("/v1/community/videos/play_event/report")
    suspend fun reportCommunity(@Body request: CommunityPlaybackRequest): ShortVideoResponse<EmptyBean>

    @POST("/v1/content/play_event/report")
    suspend fun reportDrama(@Body request: DramaPlaybackRequest): ShortVideoResponse<EmptyBean>
}
