/*
 * Declares four suspend calls around game scripts: listing scripts, fetching one, selecting one,
 * and resolving an advertising target. Each takes one request DTO marked @Body and returns a
 * nullable SingleDataResponse around the matching response DTO, which callers must null-check.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameScriptRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.GetGameScriptResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameScriptsRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ListGameScriptsResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ResolveGameAdvertisingTargetRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.ResolveGameAdvertisingTargetResponseDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SelectGameScriptRequestDto
import com.valvazo.playhouse.data.http.dto.game.mainstory.SelectGameScriptResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The paths span three prefixes. listScripts and getScript use v1/game/main_story/scripts,
 * selectScript uses v1/game/lobby/script, and resolveAdvertisingTarget uses v1/game/advertising,
 * so the interface's grouping does not follow its paths.
 */
internal interface GameScriptsApi : ApiService {
    @POST("v1/game/main_story/scripts/list")
    suspend fun listScripts(
        @Body request: ListGameScriptsRequestDto,
    ): SingleDataResponse<ListGameScriptsResponseDto>?

    @POST("v1/game/main_story/scripts/get")
    suspend fun getScript(
        @Body request: GetGameScriptRequestDto,
    ): SingleDataResponse<GetGameScriptResponseDto>?

    @POST("v1/game/lobby/script/select")
    suspend fun selectScript(
        @Body request: SelectGameScriptRequestDto,
    ): SingleDataResponse<SelectGameScriptResponseDto>?

    @POST("v1/game/advertising/target/resolve")
    suspend fun resolveAdvertisingTarget(
        @Body request: ResolveGameAdvertisingTargetRequestDto,
    ): SingleDataResponse<ResolveGameAdvertisingTargetResponseDto>?
}
