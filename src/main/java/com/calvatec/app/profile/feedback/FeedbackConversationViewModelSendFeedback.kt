/*
 * Sends the Send action's text as feedback, always with null as the second argument.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackAction

private suspend fun FeedbackConversationViewModel.sendFeedback(action: FeedbackAction.Send) {
        useCase.sendFeedback(action.text, null)
    }
