/*
 * Holds one answer choice offered during game AI chat onboarding, as Gson parses it from JSON.
 * Each field accepts either a camelCase or a snake_case key and falls back to an empty string or
 * zero when the key is absent.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GameAiChatOnboardingOption(
    @SerializedName(value = "optionId", alternate = ["option_id"])
    val optionId: String = "",
    @SerializedName(value = "optionKey", alternate = ["option_key"])
    val optionKey: String = "",
    @SerializedName(value = "replyText", alternate = ["reply_text"])
    val replyText: String = "",
    @SerializedName(value = "replyTextI18nKey", alternate = ["reply_text_i18n_key"])
    val replyTextI18nKey: String = "",
    @SerializedName(value = "statConfigId", alternate = ["stat_config_id"])
    val statConfigId: String = "",
    @SerializedName(value = "requestedDelta", alternate = ["requested_delta"])
    val requestedDelta: Int = 0,
    @SerializedName(value = "sortOrder", alternate = ["sort_order"])
    val sortOrder: Int = 0,
)
