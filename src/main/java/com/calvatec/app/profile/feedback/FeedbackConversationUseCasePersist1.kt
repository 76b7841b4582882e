/*
 * Keeps the suspended state of persist. A time, a key and a count survive a suspension in these
 * fields, and invokeSuspend saves the resumed result, flags the label and re-enters persist with
 * this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCasePersist1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var time: Long = 0L
    var key: Any? = null
    var count: Int = 0
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // persist takes only this frame, so every saved value comes from its fields.
        return useCase.persist(this)
    }
}
