/*
 * Describes a pending subscription decision tied to a feedback message and builds a five-field map
 * from it.
 */
package com.calvatec.app.profile.feedback

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.FeedbackActionType

@Keep
data class PendingFeedbackAction(
    val feedbackId: String,
    val sourceMessageId: String,
    val actionType: FeedbackActionType?,
    val clientRequestId: String,
    val language: String,
    val actionId: String? = null,
) {
    /**
     * This throws IllegalArgumentException when actionType is null or is neither CANCEL_RENEWAL
     * nor KEEP_SUBSCRIPTION. actionId is never put in the map, and the type goes in as its value
     * rather than the enum.
     */
    fun body(): HashMap<String, Any> {
        val type = requireNotNull(actionType)
        require(type == FeedbackActionType.CANCEL_RENEWAL || type == FeedbackActionType.KEEP_SUBSCRIPTION)
        return hashMapOf<String, Any>(
            "feedbackId" to feedbackId,
            "sourceMessageId" to sourceMessageId,
            "actionType" to type.value,
            "clientRequestId" to clientRequestId,
            "language" to language,
        )
    }
}
