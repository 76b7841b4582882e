/*
 * Wraps one nullable FeedbackItemData returned for a feedback reply.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedbackReplyResponse(
    val feedback: FeedbackItemData?
) : Serializable
