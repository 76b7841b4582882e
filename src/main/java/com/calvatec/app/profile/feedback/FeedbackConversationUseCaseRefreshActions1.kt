/*
 * Keeps the suspended state of refreshActions. The session id, an iterator part-way through its
 * items, two time values and the flag survive a suspension in these fields, and invokeSuspend
 * saves the resumed result and re-enters refreshActions with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseRefreshActions1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var sessionId: String? = null
    var iterator: Iterator<*>? = null
    var time: Long = 0L
    var startTime: Long = 0L
    var flag: Boolean = false
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // refreshActions gets this frame, whose fields hold the saved flag and iterator.
        return useCase.refreshActions(false, this)
    }
}
