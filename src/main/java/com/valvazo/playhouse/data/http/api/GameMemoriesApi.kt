/*
 * Declares the memory-card calls: listing cards, fetching one card, starting a memory story,
 * reporting a node event within it, finishing it, and claiming a card's share reward. Each suspend
 * method takes one request DTO marked @Body, names its path under v1/game/memories in
 * @POST, and returns a nullable SingleDataResponse around the matching response DTO. The paths
 * split into a cards group and a stories group.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.memories.ClaimMemoryShareRewardRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.ClaimMemoryShareRewardResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.FinishMemoryStoryRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.FinishMemoryStoryResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.GetMemoryCardRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.GetMemoryCardResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.ListMemoryCardsRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.ListMemoryCardsResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.ReportMemoryNodeEventRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.ReportMemoryNodeEventResponseDto
import com.valvazo.playhouse.data.http.dto.game.memories.StartMemoryStoryRequestDto
import com.valvazo.playhouse.data.http.dto.game.memories.StartMemoryStoryResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every method pairs its own request and response DTO and none are shared, so changing one DTO
 * affects exactly one endpoint.
 */
internal interface GameMemoriesApi : ApiService {
    /**
     * These calls must run inside a coroutine, and a null result has to be checked before the
     * payload is read. The share-reward claim sits under cards/share_reward/claim rather than
     * under stories.
     */
    @POST("v1/game/memories/cards/list")
    suspend fun listMemoryCards(
        @Body request: ListMemoryCardsRequestDto,
    ): SingleDataResponse<ListMemoryCardsResponseDto>?

    @POST("v1/game/memories/cards/get")
    suspend fun getMemoryCard(
        @Body request: GetMemoryCardRequestDto,
    ): SingleDataResponse<GetMemoryCardResponseDto>?

    @POST("v1/game/memories/stories/start")
    suspend fun startMemoryStory(
        @Body request: StartMemoryStoryRequestDto,
    ): SingleDataResponse<StartMemoryStoryResponseDto>?

    @POST("v1/game/memories/stories/report_node_event")
    suspend fun reportMemoryNodeEvent(
        @Body request: ReportMemoryNodeEventRequestDto,
    ): SingleDataResponse<ReportMemoryNodeEventResponseDto>?

    @POST("v1/game/memories/stories/finish")
    suspend fun finishMemoryStory(
        @Body request: FinishMemoryStoryRequestDto,
    ): SingleDataResponse<FinishMemoryStoryResponseDto>?

    @POST("v1/game/memories/cards/share_reward/claim")
    suspend fun claimMemoryShareReward(
        @Body request: ClaimMemoryShareRewardRequestDto,
    ): SingleDataResponse<ClaimMemoryShareRewardResponseDto>?
}
