/*
 * Selects a session by passing the Select action's id to the use case.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackAction

private suspend fun FeedbackConversationViewModel.selectSession(action: FeedbackAction.Select) {
        useCase.selectSession(action.id)
    }
