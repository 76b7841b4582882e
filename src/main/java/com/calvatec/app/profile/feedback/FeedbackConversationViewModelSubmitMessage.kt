/*
 * Posts the Message action's message through the use case unchanged.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackAction

private suspend fun FeedbackConversationViewModel.submitMessage(action: FeedbackAction.Message) {
        useCase.postMessage(action.message)
    }
