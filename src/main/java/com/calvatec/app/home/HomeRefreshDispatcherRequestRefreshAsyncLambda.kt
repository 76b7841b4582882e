/*
 * Runs the body of an asynchronous refresh request. On its first run it calls dispatcher.refresh
 * once, then either finishes with Unit or returns COROUTINE_SUSPENDED so the caller waits. The
 * started flag is its only state. A later resume only rethrows a failed result or returns Unit,
 * and never calls refresh again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "com.calvatec.app.home.HomeRefreshDispatcher\$requestRefreshAsync\$1",
    f = "HomeRefreshDispatcher.kt",
    l = [33],
    m = "invokeSuspend",
)
internal class HomeRefreshDispatcherRequestRefreshAsyncLambda(
    val dispatcher: HomeRefreshDispatcher,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var started: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Builds a new instance for each invocation, so each run has its own started flag. The
        // scope value is not kept because the body never reads it.
        return HomeRefreshDispatcherRequestRefreshAsyncLambda(dispatcher, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as HomeRefreshDispatcherRequestRefreshAsyncLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // The flag is set before refresh is called. If refresh suspends, the resume then lands
            // in the first branch instead of starting another refresh.
            this.started = true
            if (dispatcher.refresh(this) == singletons) {
                return singletons
            }
        }
        return Unit
    }
}
