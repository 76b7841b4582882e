/*
 * Runs a suspending block against a given coroutine context and adapts flow collectors to a
 * context. invokeInContext brackets the block between H_2.i and H_2.f. The f call sits in finally,
 * so it runs even when the block throws. wrapInContext returns PreservedFlow and SafeFlow
 * collectors unchanged and wraps any other collector in UndispatchedContextCollector.
 */
package flow.shared

import app.coroutines.H_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector

internal fun <T> flowInContext(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> =
    wrapInContext(collector, context)

internal fun invokeInContext(
    context: CoroutineContext,
    value: Any?,
    countOrElement: Any? = H_2.g(context),
    coroutineBlock: Function2<Any?, Continuation<Any?>, Any?>,
    fTypedActual: Continuation<Any?>
): Any? {

    val configurationState = H_2.i(context, countOrElement)
    val result = try {
        ContextContinuation(fTypedActual, context).let {
            @Suppress("UNCHECKED_CAST")
            (coroutineBlock as suspend (Any?) -> Any?).startCoroutineUninterceptedOrReturn(
                value,
                it
            )
        }
    } finally {
        H_2.f(context, configurationState)
    }
    // This branch runs only when the block suspended instead of finishing; an immediate result
    // skips it and is returned directly.
    if (result === COROUTINE_SUSPENDED) {
        N7.f.c(fTypedActual)
    }
    return result
}

internal fun <T> wrapInContext(
    collector: FlowCollector<T>,
    context: CoroutineContext
): FlowCollector<T> = when (collector) {
    is PreservedFlow -> collector
    is SafeFlow<*> -> collector as FlowCollector<T>
    else -> UndispatchedContextCollector(collector, context)
}
