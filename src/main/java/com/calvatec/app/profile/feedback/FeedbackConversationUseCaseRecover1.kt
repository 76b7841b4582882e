/*
 * Keeps the suspended state of recover. The session id and a time survive a suspension in these
 * fields, and invokeSuspend saves the resumed result, flags the label and re-enters recover with
 * this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseRecover1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var sessionId: String? = null
    var time: Long = 0L
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // recover gets this frame, whose sessionId field holds the saved id.
        return useCase.recover(null, this)
    }
}
