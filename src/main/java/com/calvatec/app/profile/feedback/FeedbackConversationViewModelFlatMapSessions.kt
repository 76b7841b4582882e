/*
 * Maps an optional request to a flow of feedback items: no request gives an empty flow, otherwise
 * foreground work on its text.
 */
package com.calvatec.app.profile.feedback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.FeedbackRequest

private fun FeedbackConversationViewModel.sessionItems(request: FeedbackRequest?): Flow<List<FeedbackItem>> =
        if (request == null) emptyFlow()
        else useCase.foregroundWork(request.text)
