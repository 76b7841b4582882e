/*
 * Keeps the suspended state of initializeSession. The owner survives a suspension in its field,
 * and invokeSuspend saves the resumed result, flags the label and re-enters initializeSession with
 * this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseInitializeSession1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var owner: FeedbackConversationUseCase? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // initializeSession gets this frame, whose owner field holds the value saved before the
        // suspension.
        return useCase.initializeSession(this)
    }
}
