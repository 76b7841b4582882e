/*
 * Keeps the suspended state of executeAction. The message and the action type survive a suspension
 * in these fields, and invokeSuspend saves the resumed result, flags the label and re-enters
 * executeAction with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionType
import com.valvazo.playhouse.model.entity.FeedbackMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FeedbackConversationUseCaseExecuteAction1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var message: FeedbackMessage? = null
    var type: FeedbackActionType? = null
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        // executeAction gets this frame, whose fields carry the message and type saved before the
        // suspension.
        return useCase.executeAction(null, null, this)
    }
}
