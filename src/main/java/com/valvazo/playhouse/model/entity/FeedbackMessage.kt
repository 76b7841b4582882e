/*
 * Holds one message of a feedback conversation, with its sender, type, text or media, category and
 * action data. Every property has a default, so a missing field stays null, or false for
 * canCancelAutoRenewal.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackMessage(
    val id: String? = null,
    val feedbackId: String? = null,
    val source: FeedbackMessageSource? = null,
    val messageType: FeedbackMessageType? = null,
    val content: String? = null,
    val payload: FeedbackMessagePayload? = null,
    val language: String? = null,
    val questionId: String? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val createdAtUnixTimestamp: Long? = null,
    val canCancelAutoRenewal: Boolean = false,
    val actionId: String? = null,
    val actionStatus: FeedbackActionStatus? = null
)
