/*
 * Keeps the suspended state of loadConfig. The key, source, flag, count and time survive a
 * suspension in these fields, and invokeSuspend saves the resumed result, flags the label and
 * re-enters loadConfig with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseLoadConfig1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    public var key: String? = null
    public var source: Any? = null
    public var flag: Boolean = false
    public var count: Int = 0
    public var time: Long = 0L
    public var result: Result<Any?>? = null
    public var label: Int = 0

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // loadConfig gets this frame, whose fields carry the values saved before the suspension.
        return useCase.loadConfig(null, false, this)
    }
}
