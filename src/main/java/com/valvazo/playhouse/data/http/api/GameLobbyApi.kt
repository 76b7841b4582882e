/*
 * Declares two suspend calls, one that fetches the game lobby and one that selects a story entry
 * in it. Each takes one request DTO marked @Body, names its path under v1/game/lobby in
 * @POST, and returns a nullable SingleDataResponse, so callers must check for null before
 * reading the payload.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyRequestDto
import com.valvazo.playhouse.data.http.dto.game.lobby.GetGameLobbyResponseDto
import com.valvazo.playhouse.data.http.dto.game.lobby.SelectGameStoryEntryRequestDto
import com.valvazo.playhouse.data.http.dto.game.lobby.SelectGameStoryEntryResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

internal interface GameLobbyApi : ApiService {
    @POST("v1/game/lobby/get")
    suspend fun getGameLobby(
        @Body request: GetGameLobbyRequestDto,
    ): SingleDataResponse<GetGameLobbyResponseDto>?

    @POST("v1/game/lobby/story_entry/select")
    suspend fun selectGameStoryEntry(
        @Body request: SelectGameStoryEntryRequestDto,
    ): SingleDataResponse<SelectGameStoryEntryResponseDto>?
}
