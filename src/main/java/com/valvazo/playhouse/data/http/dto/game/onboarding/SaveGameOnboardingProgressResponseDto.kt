/*
 * Wraps the progress record returned by a save; it defaults to null.
 */
package com.valvazo.playhouse.data.http.dto.game.onboarding

import androidx.annotation.Keep

@Keep
data class SaveGameOnboardingProgressResponseDto(
    val progress: GameOnboardingProgressDto? = null
)
