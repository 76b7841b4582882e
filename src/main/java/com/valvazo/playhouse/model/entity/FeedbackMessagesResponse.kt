/*
 * Pairs a feedback item with its messages and a ListResponse; any part may be missing and stay
 * null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackMessagesResponse(
    val feedback: FeedbackItemData? = null,
    val messages: List<FeedbackMessage>? = null,
    val listResponse: ListResponse? = null
)
