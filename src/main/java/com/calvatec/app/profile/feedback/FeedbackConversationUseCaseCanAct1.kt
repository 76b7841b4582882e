/*
 * Keeps the suspended state of canAct. The message survives a suspension in its field, and
 * invokeSuspend saves the resumed result, flags the label and re-enters canAct with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseCanAct1(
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
        // canAct gets this frame, whose fields hold the values saved before the suspension.
        return useCase.canAct(null, this)
    }
}
