/*
 * Delegates loading the session straight to the view model's use case.
 */
package com.calvatec.app.profile.feedback

private suspend fun FeedbackConversationViewModel.loadSession() {
    useCase.loadSession()
}
