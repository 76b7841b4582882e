/*
 * Result of one feedback action: its ids, type and status enums, per-subscription items and a
 * result message, all optional.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackActionResponse(
    val actionId: String? = null,
    val feedbackId: String? = null,
    val actionType: FeedbackActionType? = null,
    val status: FeedbackActionStatus? = null,
    val items: List<FeedbackActionItem>? = null,
    val resultMessage: FeedbackMessage? = null,
)
