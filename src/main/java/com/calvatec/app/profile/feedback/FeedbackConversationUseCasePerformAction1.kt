/*
 * Keeps the suspended state of performAction. The pending action and a time value survive a
 * suspension in these fields, and invokeSuspend saves the resumed result, flags the label and
 * re-enters performAction with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCasePerformAction1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var action: PendingFeedbackAction? = null
    var time: Long = 0L
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // performAction gets this frame, whose action field holds the saved action.
        return useCase.performAction(null, this)
    }
}
