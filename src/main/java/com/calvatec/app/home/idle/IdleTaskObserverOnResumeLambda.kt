/*
 * Runs a network diagnosis for a host and then reports the text it produced. The first
 * invokeSuspend passes the host, the app context and a TextAppendCallback built on
 * diagnosticsOutput into NetworkTool.diagnose. When diagnose returns without suspending, or a
 * later resume succeeds, the collected text is sent to SentryManager and Logger2. An exception
 * from diagnose or a failed resume ends the run with Unit and skips reporting. Errors during
 * reporting are ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.idle

import android.content.Context
import com.calvatec.app.util.NetworkTool
import com.galrabex.androidktx.util.SentryManager
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import unnamed.BuildUtil
import unnamed.Logger2
import unnamed.NetworkInfo
import unnamed.TextAppendCallback

@DebugMetadata(
    c = "com.calvatec.app.home.idle.IdleTaskObserver\$onResume\$1\$1",
    f = "IdleTaskObserver.kt",
    l = [158],
    m = "invokeSuspend",
)
internal class IdleTaskObserverOnResumeLambda(
    val host: String,
    val diagnosticsOutput: StringBuilder,
    val networkInfo: NetworkInfo,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var started: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return IdleTaskObserverOnResumeLambda(host, diagnosticsOutput, networkInfo, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as IdleTaskObserverOnResumeLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (!started) {
                error("call to 'resume' before 'invoke' with coroutine")
            }
            // A failed result on resume is swallowed here, so the task ends with Unit and nothing
            // is reported.
            try {
                result.throwOnFailure()
            } catch (e: Exception) {
                return Unit
            }
        } else {
            result.throwOnFailure()
            try {
                val host = this.host
                val context: Context = BuildUtil.appContext
                val output = diagnosticsOutput
                // The callback receives the same StringBuilder that is later read for the report
                // and the log line.
                val callback = TextAppendCallback(output, 29.toByte())
                // Marked as started before the call. A resume after suspension then skips the
                // diagnosis and goes straight to reporting.
                this.started = true
                if (NetworkTool.diagnose(host, context, callback, this) == singletons) {
                    return singletons
                }
            } catch (e: Exception) {
                return Unit
            }
        }
        // Reached both after a direct return from diagnose and after a successful resume. Any
        // error here is caught, so reporting cannot fail the task.
        try {
            SentryManager.info("NetworkTool", diagnosticsOutput.toString())
            Logger2.log("IdleTaskObserver", "network diagnostics result: $diagnosticsOutput")
        } catch (e: Exception) {
        }
        return Unit
    }
}
