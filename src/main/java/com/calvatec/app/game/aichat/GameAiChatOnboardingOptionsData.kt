/*
 * Wraps the onboarding options returned for one game character, with the onboarding version,
 * whether onboarding is already completed, and the language code the text was resolved to.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Options has no SerializedName, so only the exact JSON key options fills it. When it is absent,
 * it stays an empty list.
 */
@Keep
data class GameAiChatOnboardingOptionsData(
    @SerializedName(value = "gameCharacterId", alternate = ["game_character_id"])
    val gameCharacterId: String = "",
    @SerializedName(value = "onboardingVersion", alternate = ["onboarding_version"])
    val onboardingVersion: String = "",
    @SerializedName(value = "onboardingCompleted", alternate = ["onboarding_completed"])
    val onboardingCompleted: Boolean = false,
    val options: List<GameAiChatOnboardingOption> = emptyList(),
    @SerializedName(value = "resolvedLanguageCode", alternate = ["resolved_language_code"])
    val resolvedLanguageCode: String = "",
)
