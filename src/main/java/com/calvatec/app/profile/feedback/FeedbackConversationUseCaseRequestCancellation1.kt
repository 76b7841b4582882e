/*
 * Keeps the suspended state of requestCancellation. The message survives a suspension in its
 * field, and invokeSuspend saves the resumed result, flags the label and re-enters
 * requestCancellation with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseRequestCancellation1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var message: FeedbackMessage? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // requestCancellation gets this frame, whose message field holds the message saved before
        // the suspension.
        return useCase.requestCancellation(null, this)
    }
}
