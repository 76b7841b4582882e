/*
 * Asks the use case to perform the KEEP_SUBSCRIPTION action type, taking no input.
 */
package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionType

private suspend fun FeedbackConversationViewModel.keepSubscription() {
        useCase.performAction(FeedbackActionType.KEEP_SUBSCRIPTION)
    }
