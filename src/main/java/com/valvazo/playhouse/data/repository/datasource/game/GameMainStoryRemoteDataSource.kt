/*
 * Forwards game story calls to two remote API interfaces, one per suspend function, with no
 * caching, retries or error handling. Functions that take plain values wrap them in a request DTO
 * first, and the others pass a ready-made DTO through unchanged. Each return type is inferred from
 * the API method it calls, and anything that method throws reaches the caller. Chapter,
 * node-event, purchase and nickname calls use the main story API. Script listing, script selection
 * and ad-target resolution use the scripts API.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.playhouse.data.http.api.GameMainStoryApi
import com.valvazo.playhouse.data.http.api.GameScriptsApi
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameChaptersRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameScriptsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChapterPaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.PurchaseGameChoicePaidUnlockRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ReportGameChapterNodeEventsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ResolveGameAdvertisingTargetRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SelectGameScriptRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.UpdateGameNicknameRequestDto

/**
 * The scripts API comes as a Lazy, so its value is first obtained when one of the three scripts
 * functions runs, and that value is then reused for every later call.
 */
class GameMainStoryRemoteDataSource(
    private val gameMainStoryApi: GameMainStoryApi,
    private val gameScriptsApi: Lazy<GameScriptsApi>,
) {
    suspend fun listGameChapters(gameId: String) =
        gameMainStoryApi.listGameChapters(
            ListGameChaptersRequestDto(gameId = gameId),
        )

    suspend fun getGameChapter(chapterId: String) =
        gameMainStoryApi.getGameChapter(
            GetGameChapterRequestDto(chapterId = chapterId),
        )

    suspend fun startGameChapter(request: StartGameChapterRequestDto) =
        gameMainStoryApi.startGameChapter(request)

    /**
     * Both values are passed to the DTO by name, so swapping the parameter order here cannot mix
     * up chapter order and game id.
     */
    suspend fun listGameScripts(
        chapterOrder: Int,
        gameId: String,
    ) = gameScriptsApi.value.listScripts(
        ListGameScriptsRequestDto(
            chapterOrder = chapterOrder,
            gameId = gameId,
        ),
    )

    suspend fun reportGameChapterNodeEvents(request: ReportGameChapterNodeEventsRequestDto) =
        gameMainStoryApi.reportGameChapterNodeEvents(request)

    /**
     * The parameters come in a different order from the DTO fields, but named arguments keep each
     * id in its own field.
     */
    suspend fun selectGameScript(scriptId: String, chapterId: String) =
        gameScriptsApi.value.selectScript(
            SelectGameScriptRequestDto(
                chapterId = chapterId,
                scriptId = scriptId,
            ),
        )

    suspend fun purchaseGameChapterPaidUnlock(request: PurchaseGameChapterPaidUnlockRequestDto) =
        gameMainStoryApi.purchaseGameChapterPaidUnlock(request)

    suspend fun purchaseGameChoicePaidUnlock(request: PurchaseGameChoicePaidUnlockRequestDto) =
        gameMainStoryApi.purchaseGameChoicePaidUnlock(request)

    /**
     * This call goes to the scripts API, not the main story API.
     */
    suspend fun resolveGameAdvertisingTarget(request: ResolveGameAdvertisingTargetRequestDto) =
        gameScriptsApi.value.resolveAdvertisingTarget(request)

    /**
     * The nickname is the only value sent, with no game or chapter id.
     */
    suspend fun updateGameNickname(nickname: String) =
        gameMainStoryApi.updateGameNickname(
            UpdateGameNicknameRequestDto(nickname = nickname),
        )
}
