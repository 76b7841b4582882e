/*
 * Gson-mapped onboarding progress record; checkpoint and context are declared nullable, so either
 * may be absent in stored JSON.
 */
package com.calvatec.app.game.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class GameOnboardingProgressJson(
    @SerializedName("schema_version") val schemaVersion: Int,
    @SerializedName("checkpoint") val checkpoint: String?,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("context") val context: GameOnboardingContextJson?,
)
