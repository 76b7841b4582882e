/*
 * Turns optional text and the feedback state into a request tagged with the current session id and
 * the state's pending id.
 */
package com.calvatec.app.profile.feedback

import unnamed.FeedbackRequest
import unnamed.FeedbackState

// A request exists only for non-null text while the state allows sending.
private fun buildRequest(
    text: String?,
    state: FeedbackState,
): FeedbackRequest? {
    val current = text ?: return null
    if (!state.canSend) return null
    return FeedbackRequest(current, state.session.id, state.pendingId)
}
