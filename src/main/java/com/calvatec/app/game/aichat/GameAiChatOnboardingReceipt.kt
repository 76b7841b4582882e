/*
 * Records the result of submitting an onboarding choice. It carries the chosen option, the delta
 * configured for it beside the delta actually applied, the updated stat if one is returned, and
 * flags for first completion and replay. Ids tie it back to the client request.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because updatedStat is nullable and defaults to null, callers must handle a receipt with no
 * stat. The replayed and firstCompletion flags read as false when their keys are missing.
 */
@Keep
data class GameAiChatOnboardingReceipt(
    @SerializedName(value = "receiptId", alternate = ["receipt_id"])
    val receiptId: String = "",
    @SerializedName(value = "clientRequestId", alternate = ["client_request_id"])
    val clientRequestId: String = "",
    @SerializedName(value = "onboardingVersion", alternate = ["onboarding_version"])
    val onboardingVersion: String = "",
    @SerializedName(value = "firstCompletion", alternate = ["first_completion"])
    val firstCompletion: Boolean = false,
    @SerializedName(value = "optionId", alternate = ["option_id"])
    val optionId: String = "",
    @SerializedName(value = "configuredDelta", alternate = ["configured_delta"])
    val configuredDelta: Int = 0,
    @SerializedName(value = "appliedDelta", alternate = ["applied_delta"])
    val appliedDelta: Int = 0,
    @SerializedName(value = "updatedStat", alternate = ["updated_stat"])
    val updatedStat: GameAiChatOnboardingUpdatedStat? = null,
    val replayed: Boolean = false,
)
