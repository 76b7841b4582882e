/*
 * Keeps the suspended state of a MappingCollector emit. Only the resumed result and the label are
 * saved, and invokeSuspend flags the label and re-enters emit with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import unnamed.MappingCollector

internal class FeedbackConversationUseCaseSpecialMap1Emit1(
        private val collector: MappingCollector,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells emit that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // emit gets this frame, so the saved label tells it where to continue.
        return collector.emit(null, this)
    }
}
