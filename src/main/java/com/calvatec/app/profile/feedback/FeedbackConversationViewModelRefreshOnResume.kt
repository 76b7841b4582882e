/*
 * On resume, either runs the stored pending action or refreshes the session, never both, so a
 * pending action that is blocked also skips the refresh.
 */
package com.calvatec.app.profile.feedback

private suspend fun FeedbackConversationViewModel.refreshOnResume() {
        if (useCase.currentSession().pendingAction != null) {
            val value = useCase.state.value
            // A pending action only runs while the conversation is visible and idle.
            if (!value.visible || value.loading || value.busy) return
            val action = useCase.currentSession().pendingAction ?: return
            // Removes the action's id from pendingRequests before running it, and a null actionId
            // skips the removal.
            action.actionId?.let(useCase.pendingRequests::remove)
            useCase.runPendingAction(action)
            return
        }
        useCase.refreshSession(true)
    }
