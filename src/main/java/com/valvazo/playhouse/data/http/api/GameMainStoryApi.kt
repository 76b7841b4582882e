/*
 * Declares the main-story calls: reading characters, placeholders and the player profile, renaming
 * the player, listing and fetching chapters and card-pack rewards, starting a chapter, reporting
 * node events, buying a paid unlock for a chapter or for a choice, settling a chapter, and reading
 * the entry and the story entries. Every method is a suspend function that takes one request DTO
 * marked @Body, names its path under v1/game/main_story in @POST, and yields a nullable
 * SingleDataResponse wrapping the matching response DTO. Nothing in this interface enforces an
 * order between these calls, so any sequencing is left to the callers.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.mainstory.GameMainStoryEmptyRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameChapterResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameEntryRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameEntryResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameProfileResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameCardPackRewardsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameCardPackRewardsResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameChaptersRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameChaptersResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameCharactersResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGamePlaceholdersResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameStoryEntriesRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameStoryEntriesResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChapterPaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChoicePaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGamePaidUnlockResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ReportGameChapterNodeEventsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ReportGameChapterNodeEventsResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SettleGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SettleGameChapterResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.UpdateGameNicknameRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.UpdateGameNicknameResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The interface holds no state, and its DTOs are partly shared. listGameCharacters,
 * listGamePlaceholders and getGameProfile all take GameMainStoryEmptyRequestDto, and both purchase
 * calls return PurchaseGamePaidUnlockResponseDto, so changing either shared DTO changes every call
 * that uses it.
 */
internal interface GameMainStoryApi : ApiService {
    /**
     * A null return and a non-null SingleDataResponse are different outcomes for every method
     * here, because the declared type lets a call yield no wrapper at all. Callers must therefore
     * test for null first and only then read the wrapped response DTO, which for this call is
     * ListGameCharactersResponseDto.
     */
    @POST("v1/game/main_story/characters/list")
    suspend fun listGameCharacters(
        @Body request: GameMainStoryEmptyRequestDto,
    ): SingleDataResponse<ListGameCharactersResponseDto>?

    @POST("v1/game/main_story/placeholders/list")
    suspend fun listGamePlaceholders(
        @Body request: GameMainStoryEmptyRequestDto,
    ): SingleDataResponse<ListGamePlaceholdersResponseDto>?

    @POST("v1/game/main_story/profile/get")
    suspend fun getGameProfile(
        @Body request: GameMainStoryEmptyRequestDto,
    ): SingleDataResponse<GetGameProfileResponseDto>?

    @POST("v1/game/main_story/profile/nickname/update")
    suspend fun updateGameNickname(
        @Body request: UpdateGameNicknameRequestDto,
    ): SingleDataResponse<UpdateGameNicknameResponseDto>?

    @POST("v1/game/main_story/chapters/list")
    suspend fun listGameChapters(
        @Body request: ListGameChaptersRequestDto,
    ): SingleDataResponse<ListGameChaptersResponseDto>?

    @POST("v1/game/main_story/card_pack_rewards/list")
    suspend fun listGameCardPackRewards(
        @Body request: ListGameCardPackRewardsRequestDto,
    ): SingleDataResponse<ListGameCardPackRewardsResponseDto>?

    @POST("v1/game/main_story/chapters/get")
    suspend fun getGameChapter(
        @Body request: GetGameChapterRequestDto,
    ): SingleDataResponse<GetGameChapterResponseDto>?

    @POST("v1/game/main_story/chapters/start")
    suspend fun startGameChapter(
        @Body request: StartGameChapterRequestDto,
    ): SingleDataResponse<StartGameChapterResponseDto>?

    @POST("v1/game/main_story/chapters/report_node_event")
    suspend fun reportGameChapterNodeEvents(
        @Body request: ReportGameChapterNodeEventsRequestDto,
    ): SingleDataResponse<ReportGameChapterNodeEventsResponseDto>?

    @POST("v1/game/main_story/chapters/paid_unlock/purchase")
    suspend fun purchaseGameChapterPaidUnlock(
        @Body request: PurchaseGameChapterPaidUnlockRequestDto,
    ): SingleDataResponse<PurchaseGamePaidUnlockResponseDto>?

    @POST("v1/game/main_story/choices/paid_unlock/purchase")
    suspend fun purchaseGameChoicePaidUnlock(
        @Body request: PurchaseGameChoicePaidUnlockRequestDto,
    ): SingleDataResponse<PurchaseGamePaidUnlockResponseDto>?

    @POST("v1/game/main_story/chapters/settle")
    suspend fun settleGameChapter(
        @Body request: SettleGameChapterRequestDto,
    ): SingleDataResponse<SettleGameChapterResponseDto>?

    @POST("v1/game/main_story/entry/get")
    suspend fun getGameEntry(
        @Body request: GetGameEntryRequestDto,
    ): SingleDataResponse<GetGameEntryResponseDto>?

    @POST("v1/game/main_story/story_entries/list")
    suspend fun listGameStoryEntries(
        @Body request: ListGameStoryEntriesRequestDto,
    ): SingleDataResponse<ListGameStoryEntriesResponseDto>?
}
