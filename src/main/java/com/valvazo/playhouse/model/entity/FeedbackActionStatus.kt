/*
 * Status of a feedback action, mapped from prefixed wire names through Gson's SerializedName;
 * isTerminal marks the states that end the action.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FeedbackActionStatus(val isTerminal: Boolean = false) {
    /**
     * UNSPECIFIED, PENDING and PROCESSING keep isTerminal false; the other four, including NOOP
     * and PARTIAL_FAILED, set it true.
     */
    @SerializedName("FEEDBACK_ACTION_STATUS_UNSPECIFIED") UNSPECIFIED(false),
    @SerializedName("FEEDBACK_ACTION_STATUS_PENDING") PENDING(false),
    @SerializedName("FEEDBACK_ACTION_STATUS_PROCESSING") PROCESSING(false),
    @SerializedName("FEEDBACK_ACTION_STATUS_SUCCEEDED") SUCCEEDED(true),
    @SerializedName("FEEDBACK_ACTION_STATUS_PARTIAL_FAILED") PARTIAL_FAILED(true),
    @SerializedName("FEEDBACK_ACTION_STATUS_FAILED") FAILED(true),
    @SerializedName("FEEDBACK_ACTION_STATUS_NOOP") NOOP(true),
}
