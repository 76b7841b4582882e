/*
 * Keeps the suspended state of refreshRecoverableSessions. A time value survives a suspension in
 * its field, and invokeSuspend saves the resumed result, flags the label and re-enters
 * refreshRecoverableSessions with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseRefreshRecoverableSessions1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var time: Long = 0L
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // refreshRecoverableSessions takes only this frame, so all of its saved state comes from
        // the fields here.
        return useCase.refreshRecoverableSessions(this)
    }
}
