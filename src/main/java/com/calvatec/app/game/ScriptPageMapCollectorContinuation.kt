/*
 * Resumes ScriptPageMapCollector.emit after it suspends. It stores the result and sets the sign
 * bit of label before re-entering emit with this object.
 */
package com.calvatec.app.game

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ScriptPageMapCollectorContinuation(
    val collector: ScriptPageMapCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var lastResult: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
