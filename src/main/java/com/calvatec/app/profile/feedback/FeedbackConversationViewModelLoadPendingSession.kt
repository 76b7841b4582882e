/*
 * Starts the session whose id the state holds, then feeds repository session updates to a
 * SessionCollector for that id until the flow ends.
 */
package com.calvatec.app.profile.feedback

import unnamed.SessionCollector

private suspend fun FeedbackConversationViewModel.loadPendingSession() {
        val sessionId = useCase.state.value.sessionId
        useCase.startSession(sessionId)
        useCase.repository.sessionUpdates().collect(SessionCollector(useCase, sessionId))
    }
