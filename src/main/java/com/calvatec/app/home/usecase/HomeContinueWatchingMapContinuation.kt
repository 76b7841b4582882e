/*
 * Holds the suspended state of a collector's emit call for lists of dramas: each resumption stores
 * the incoming result, flags the label and calls emit again with a null list and this object as
 * its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.usecase

import com.valvazo.playhouse.model.entity.Dramas
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class HomeContinueWatchingMapContinuation(
    val collector: FlowCollector<List<Dramas>?>,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    /**
     * The value or failure the coroutine was last resumed with.
     */
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumption of the collector's emit state machine.
        label = label or Int.MIN_VALUE
        return (collector::emit as (List<Dramas>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
