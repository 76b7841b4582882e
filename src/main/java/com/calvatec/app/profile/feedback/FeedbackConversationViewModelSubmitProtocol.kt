/*
 * Sends a blank FeedbackInput tagged with the action's id, but only when the current session's
 * protocolVersion is 2 and FeedbackProtocol.isId accepts that id.
 */
package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackProtocol
import unnamed.FeedbackAction
import unnamed.FeedbackInput

private suspend fun FeedbackConversationViewModel.submitProtocol(action: FeedbackAction.Protocol) {
        if (useCase.currentSession().protocolVersion != 2) return
        val id = action.id
        if (!FeedbackProtocol.isId(id)) return
        useCase.sendFeedback(FeedbackInput(), id)
    }
