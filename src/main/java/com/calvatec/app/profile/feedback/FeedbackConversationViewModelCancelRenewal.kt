/*
 * Asks the use case to perform the CANCEL_RENEWAL action type, taking no input.
 */
package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionType

private suspend fun FeedbackConversationViewModel.cancelRenewal() {
        useCase.performAction(FeedbackActionType.CANCEL_RENEWAL)
    }
