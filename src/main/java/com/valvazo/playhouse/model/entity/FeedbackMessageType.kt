/*
 * Lists the kinds of feedback message, from free-form text and FAQ questions and replies to email
 * and subscription prompts and admin replies. Gson maps each kind to a prefixed wire string.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FeedbackMessageType {
    /**
     * Gson yields null rather than a constant for an unrecognised wire string.
     */
    @SerializedName("FEEDBACK_MESSAGE_TYPE_UNSPECIFIED") UNSPECIFIED,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_LEGACY") LEGACY,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_FREE_FORM") FREE_FORM,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_FAQ_QUESTION") FAQ_QUESTION,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_FAQ_REPLY") FAQ_REPLY,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_EMAIL_PROMPT") EMAIL_PROMPT,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_SUBSCRIPTION_PROMPT") SUBSCRIPTION_PROMPT,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_SUBSCRIPTION_RESULT") SUBSCRIPTION_RESULT,
    @SerializedName("FEEDBACK_MESSAGE_TYPE_ADMIN_REPLY") ADMIN_REPLY
}
