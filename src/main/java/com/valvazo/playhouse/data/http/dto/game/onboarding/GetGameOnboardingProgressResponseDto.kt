/*
 * Wraps the fetched onboarding progress record, which defaults to null.
 */
package com.valvazo.playhouse.data.http.dto.game.onboarding

import androidx.annotation.Keep

@Keep
data class GetGameOnboardingProgressResponseDto(
    val progress: GameOnboardingProgressDto? = null
)
