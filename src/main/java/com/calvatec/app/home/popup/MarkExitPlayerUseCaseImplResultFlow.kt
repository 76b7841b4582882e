/*
 * Emits the pending player exit mark once and clears it. It reads exitMark and, when it is
 * non-null, swaps it to null with compareAndSet before emitting the taken value to the collector.
 * When nothing is pending, it emits null. resultState false means a fresh run. True means a resume
 * after the emit, which only rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.popup

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.CoroutineScope2
import unnamed.MarkExitPlayerUseCaseImpl
import unnamed.PlayerExitMark

@DebugMetadata(
    c = "com.calvatec.app.home.popup.MarkExitPlayerUseCaseImpl\$resultFlow\$1",
    f = "MarkExitPlayerUseCaseImpl.kt",
    l = [34],
    m = "invokeSuspend",
)
internal class MarkExitPlayerUseCaseImplResultFlow(
    val playerState: MarkExitPlayerUseCaseImpl,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope2, Continuation<Unit>, Any?> {
    var resultState: Boolean = false
    var collector: CoroutineScope2? = null

    override fun create(collector: Any?, completion: Continuation<*>): Continuation<Unit> {
        val resultFlow = MarkExitPlayerUseCaseImplResultFlow(playerState, completion as Continuation<Any?>)
        resultFlow.collector = collector as CoroutineScope2?
        return resultFlow
    }

    override fun invoke(p1: CoroutineScope2, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as MarkExitPlayerUseCaseImplResultFlow).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val collector = this.collector
        val singletons = COROUTINE_SUSPENDED
        val started = resultState
        if (!started) {
            result.throwOnFailure()
            // take the pending mark and clear it atomically
            while (true) {
                val value = playerState.exitMark.value as PlayerExitMark?
                if (value != null && !playerState.exitMark.compareAndSet(value, null)) {
                    continue
                }
                // The field is cleared and the flag is set before the emit. A resume after
                // suspension then goes to the second branch and ends with Unit.
                this.collector = null
                resultState = true
                return if (collector!!.emit(value, this) == singletons) singletons else Unit
            }
        } else {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return Unit
        }
    }
}
