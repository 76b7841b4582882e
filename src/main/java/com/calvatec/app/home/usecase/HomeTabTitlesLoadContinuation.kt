/*
 * Holds the suspended state of HomeTabTitlesUseCase.load: each resumption stores the incoming
 * result, sets the label's sign bit and calls load again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HomeTabTitlesLoadContinuation(
    val useCase: HomeTabTitlesUseCase,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumption of the load state machine.
        label = label or Int.MIN_VALUE
        return (useCase::load as (Continuation<Any?>) -> Any?)(this)
    }
}
