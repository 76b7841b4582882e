/*
 * Holds the suspended state of a HomeTabTitlesState collector's emit call: each resumption stores
 * the result, flags the label and calls emit again with null and this object, the cast letting a
 * null state be passed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector
import unnamed.HomeTabTitlesState

class HomeTabTitlesMapContinuation(
    val collector: FlowCollector<HomeTabTitlesState>,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumption of the collector's emit state machine.
        label = label or Int.MIN_VALUE
        return (collector::emit as (HomeTabTitlesState?, Continuation<Any?>) -> Any?)(null, this)
    }
}
