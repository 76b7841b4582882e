/*
 * Feeds each emission of the use case's sessions flow to onSessions, suspending until that flow
 * completes.
 */
package com.calvatec.app.profile.feedback

private suspend fun FeedbackConversationViewModel.collectSessions() {
        useCase.sessions.collect(::onSessions)
    }
