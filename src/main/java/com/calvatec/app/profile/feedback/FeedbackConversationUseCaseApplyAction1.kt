/*
 * Keeps the suspended state of applyAction. The action id, response, changed flag and timestamp
 * survive a suspension in these fields, and invokeSuspend saves the resumed result and re-enters
 * applyAction with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import com.valvazo.playhouse.model.entity.FeedbackActionResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.BooleanRef

internal class FeedbackConversationUseCaseApplyAction1(
        private val useCase: FeedbackConversationUseCase,
        impl: Continuation<Any?>
) : ContinuationImpl(impl) {

    var actionId: String? = null
    var actionResponse: FeedbackActionResponse? = null
    /**
     * The flag is held in a BooleanRef, a mutable box, so a write through it is seen by every
     * holder of the same box.
     */
    var changedFlag: BooleanRef? = null
    var timestamp: Long = 0L
    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        // the sign bit tells the suspend function that it is being resumed
        this.label = (this.label or Int.MIN_VALUE)
        return useCase.applyAction(null, null, this)
    }
}
