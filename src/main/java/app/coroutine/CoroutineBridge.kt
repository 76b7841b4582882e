/*
 * Starts suspend lambdas with a receiver directly in the caller's frame, without the interceptor,
 * and maps their outcome (a value, COROUTINE_SUSPENDED or a thrown exception) onto completion.
 * startCoroutine resumes a given completion, while invokeAndAwait and invokeWithTimeout run on a
 * ScopeCoroutine, settle it with makeCompletingOnce and return the unwrapped value or
 * COROUTINE_SUSPENDED.
 */
package app.coroutine

import app.coroutines.ConsentManager
import app.coroutines.ScopeCoroutine
import continuation.CompletedExceptionally
import continuation.ContinuationResult
import probes.CoroutineProbes
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException

object CoroutineBridge {
    fun <T> startCoroutine(
        fn: suspend T.() -> Any?,
        receiver: T,
        completion: Continuation<Any?>
    ) {
        val actualCompletion = CoroutineProbes.probeCreated(completion)
        val value = try {
            val ctx = actualCompletion.context
            // The consent state is replaced by null for the synchronous start and restored in
            // finally, whether fn returns, suspends or throws.
            val savedConsentState = ConsentManager.updateState(ctx, null)
            try {
                CoroutineProbes.probeResumed(actualCompletion)
                fn.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                ConsentManager.restoreState(ctx, savedConsentState)
            }
        } catch (e: Throwable) {
            // Errors thrown while starting go to the completion, not to the caller.
            actualCompletion.resumeWithException(e)
            return
        }
        // After suspension the coroutine resumes the completion itself, so only an immediate value
        // is passed on here.
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resume(value)
        }
    }

    fun <T> invokeAndAwait(
        c: ScopeCoroutine,
        t: T,
        fn: suspend T.() -> Any?
    ): Any? {
        val result = try {
            fn.startCoroutineUninterceptedOrReturn(t, c)
        } catch (e: Throwable) {
            // A synchronous throw is wrapped so it goes through makeCompletingOnce like any other
            // result.
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val awaitedResult = c.makeCompletingOnce(result)
        if (awaitedResult === ContinuationResult.UNDECIDED) return COROUTINE_SUSPENDED
        if (awaitedResult is CompletedExceptionally) throw awaitedResult.cause
        return ContinuationResult.unwrap(awaitedResult)
    }

    fun <T> invokeWithTimeout(
        c: ScopeCoroutine,
        t: T,
        fn: suspend T.() -> Any?
    ): Any? {
        val result = try {
            fn.startCoroutineUninterceptedOrReturn(t, c)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val awaitedResult = c.makeCompletingOnce(result)
        if (awaitedResult === ContinuationResult.UNDECIDED) return COROUTINE_SUSPENDED

        if (awaitedResult is CompletedExceptionally) {
            val err = awaitedResult.cause
            // A timeout raised for this same coroutine is replaced by the block's own outcome,
            // which is returned or rethrown; other errors propagate.
            if (err is TimeoutCancellationException && err.coroutine === c) {
                if (result is CompletedExceptionally) throw result.cause
                else return result
            }
            throw err
        }
        return ContinuationResult.unwrap(awaitedResult)
    }
}
