/*
 * Kind of feedback action; Gson maps the wire names through SerializedName, while value repeats
 * that name for code needing the raw string.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FeedbackActionType(val value: String) {
    /**
     * For every constant, value equals its SerializedName text.
     */
    @SerializedName("FEEDBACK_ACTION_TYPE_UNSPECIFIED") UNSPECIFIED("FEEDBACK_ACTION_TYPE_UNSPECIFIED"),
    @SerializedName("FEEDBACK_ACTION_TYPE_CANCEL_RENEWAL") CANCEL_RENEWAL("FEEDBACK_ACTION_TYPE_CANCEL_RENEWAL"),
    @SerializedName("FEEDBACK_ACTION_TYPE_KEEP_SUBSCRIPTION") KEEP_SUBSCRIPTION("FEEDBACK_ACTION_TYPE_KEEP_SUBSCRIPTION"),
}
