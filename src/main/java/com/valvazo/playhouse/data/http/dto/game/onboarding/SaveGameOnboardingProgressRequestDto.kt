/*
 * Request body that saves onboarding progress JSON together with an expected revision number.
 */
package com.valvazo.playhouse.data.http.dto.game.onboarding

import androidx.annotation.Keep

@Keep
data class SaveGameOnboardingProgressRequestDto(
    val progressJson: String,
    val expectedRevision: Long
)
