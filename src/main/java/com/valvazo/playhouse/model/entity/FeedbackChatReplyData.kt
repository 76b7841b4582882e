/*
 * Pairs a nullable list of feedback replies with a nullable ListResponse, and is Serializable and
 * kept by @Keep.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackChatReplyData(
    val replies: List<FeedbackReplyData>?,
    val listResponse: ListResponse?
) : Serializable
