/*
 * Names who sent a feedback message; Gson reads and writes each constant by its prefixed wire
 * name.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FeedbackMessageSource {
    /**
     * Renaming a constant keeps the JSON format unchanged.
     */
    @SerializedName("FEEDBACK_MESSAGE_SOURCE_UNSPECIFIED") UNSPECIFIED,
    @SerializedName("FEEDBACK_MESSAGE_SOURCE_LEGACY") LEGACY,
    @SerializedName("FEEDBACK_MESSAGE_SOURCE_USER") USER,
    @SerializedName("FEEDBACK_MESSAGE_SOURCE_ADMIN") ADMIN,
    @SerializedName("FEEDBACK_MESSAGE_SOURCE_SYSTEM") SYSTEM
}
