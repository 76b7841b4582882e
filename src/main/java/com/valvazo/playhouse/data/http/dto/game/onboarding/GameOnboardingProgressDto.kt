/*
 * Onboarding progress stored as one JSON string, tagged with a revision number.
 */
package com.valvazo.playhouse.data.http.dto.game.onboarding

import androidx.annotation.Keep

@Keep
data class GameOnboardingProgressDto(
    val progressJson: String = "",
    val revision: Long = 0L,
    val updatedAt: String = ""
)
