/*
 * Declares two suspend calls that read and save onboarding progress under
 * v1/game/onboarding/progress. Each takes its own request DTO marked @Body and returns a
 * nullable SingleDataResponse around its own response DTO.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.onboarding.GetGameOnboardingProgressRequestDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.GetGameOnboardingProgressResponseDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.SaveGameOnboardingProgressRequestDto
import com.valvazo.playhouse.data.http.dto.game.onboarding.SaveGameOnboardingProgressResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

internal interface GameOnboardingApi : ApiService {
    /**
     * A null result from either call carries no payload, so callers must check for null before
     * using the response.
     */
    @POST("v1/game/onboarding/progress/get")
    suspend fun getProgress(
        @Body request: GetGameOnboardingProgressRequestDto,
    ): SingleDataResponse<GetGameOnboardingProgressResponseDto>?

    @POST("v1/game/onboarding/progress/save")
    suspend fun saveProgress(
        @Body request: SaveGameOnboardingProgressRequestDto,
    ): SingleDataResponse<SaveGameOnboardingProgressResponseDto>?
}
