/*
 * Resends the current session's pending message, but only when retry is allowed and a message
 * exists.
 */
package com.calvatec.app.profile.feedback

private suspend fun FeedbackConversationViewModel.retryPending() {
        if (!useCase.canRetry()) return
        val message = useCase.currentSession().pendingMessage ?: return
        useCase.sendPendingMessage(message)
    }
