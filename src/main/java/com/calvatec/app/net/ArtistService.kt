/*
 * Declares artist calls for details, dramas, community videos, following, voting and ranking. Each
 * call takes a typed request and returns a ShortVideoResponse payload.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.ArtistCommunityVideosData
import com.valvazo.playhouse.model.entity.ArtistDetailData
import com.valvazo.playhouse.model.entity.ArtistDramasData
import com.valvazo.playhouse.model.entity.ArtistFollowData
import com.valvazo.playhouse.model.entity.ArtistIdRequest
import com.valvazo.playhouse.model.entity.ArtistPageRequest
import com.valvazo.playhouse.model.entity.ArtistRankData
import com.valvazo.playhouse.model.entity.ArtistRankRequest
import com.valvazo.playhouse.model.entity.ArtistVoteData
import com.valvazo.playhouse.model.entity.ArtistVoteRequest
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService as BaseService
import retrofit2.http.Body
import retrofit2.http.POST

interface ArtistService : BaseService {
    @POST("/v1/artist/get_artist")
    suspend fun getArtist(@Body request: ArtistIdRequest): ShortVideoResponse<ArtistDetailData>

    /**
     * Dramas and community videos take the same ArtistPageRequest, so one paging request can drive
     * either list.
     */
    @POST("/v1/artist/list_dramas")
    suspend fun listDramas(@Body request: ArtistPageRequest): ShortVideoResponse<ArtistDramasData>

    @POST("/v1/artist/list_community_videos")
    suspend fun listCommunityVideos(@Body request: ArtistPageRequest): ShortVideoResponse<ArtistCommunityVideosData>

    /**
     * Follow and unfollow take only the artist id request and share ArtistFollowData as their
     * result.
     */
    @POST("/v1/artist/follow")
    suspend fun follow(@Body request: ArtistIdRequest): ShortVideoResponse<ArtistFollowData>

    @POST("/v1/artist/unfollow")
    suspend fun unfollow(@Body request: ArtistIdRequest): ShortVideoResponse<ArtistFollowData>

    /**
     * Voting and ranking each have their own request and result types.
     */
    @POST("/v1/artist/vote")
    suspend fun vote(@Body request: ArtistVoteRequest): ShortVideoResponse<ArtistVoteData>

    @POST("/v1/artist/list_rank")
    suspend fun listRank(@Body request: ArtistRankRequest): ShortVideoResponse<ArtistRankData>
}
