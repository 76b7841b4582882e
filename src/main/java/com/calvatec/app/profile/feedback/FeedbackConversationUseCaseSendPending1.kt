/*
 * Keeps the suspended state of sendPending. The pending message, an outcome, a list, the current
 * item, the iterator over the list and a time survive a suspension in these fields, and
 * invokeSuspend saves the resumed result, flags the label and re-enters sendPending with this
 * frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseSendPending1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var pending: PendingFeedbackMessage? = null
    var outcome: Any? = null
    var list: List<*>? = null
    var current: PendingFeedbackMessage? = null
    var iterator: Iterator<*>? = null
    var time: Long = 0L
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // sendPending gets this frame, so iteration continues from the saved iterator and current
        // item.
        return useCase.sendPending(null, this)
    }
}
