/*
 * Emits the StartSignal object on the view model's startSignal, suspending until the emit call
 * returns.
 */
package com.calvatec.app.profile.feedback

import unnamed.StartSignal

private suspend fun FeedbackConversationViewModel.emitStart() {
    startSignal.emit(StartSignal)
}
