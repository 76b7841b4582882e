/*
 * Opens the item with the action's id, always passing true as the flag.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackAction

private suspend fun FeedbackConversationViewModel.openItem(action: FeedbackAction.Open) {
        useCase.openItem(action.id, true)
    }
