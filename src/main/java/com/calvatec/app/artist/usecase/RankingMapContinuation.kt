/*
 * Continuation that lets RankingMapCollector.emit suspend and resume, keeping the resumed result
 * and the state label, then re-entering emit with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.artist.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RankingMapContinuation(
    private val outer: RankingMapCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var value: Result<Any?>? = null
    var resumeLabel: Int = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        // The sign bit marks this call as a resumption of the suspended emit.
        this.resumeLabel = this.resumeLabel or Int.MIN_VALUE
        // Emit is re-entered with a null argument, and this object carries the resumed state.
        return outer.emit(null, this)
    }
}
