/*
 * Holds the state of one feedback conversation: at most one pending message and one pending
 * action, plus a revision counter and a conversation version.
 */
package com.calvatec.app.profile.feedback

import androidx.annotation.Keep

@Keep
data class FeedbackSession(
    val id: String,
    val feedbackId: String = "",
    val pendingMessage: PendingFeedbackMessage? = null,
    val pendingAction: PendingFeedbackAction? = null,
    val consumedPromptIds: List<String> = emptyList(),
    val extraInfo: String? = null,
    val revision: Long = 0,
    val conversationVersion: Int = 2,
) {

    /**
     * Only conversation version 1 gives protocol 1. Any other value, such as 0 or 3, gives 2.
     */
    val protocolVersion: Int
        get() = if (conversationVersion == 1) 1 else 2
}
