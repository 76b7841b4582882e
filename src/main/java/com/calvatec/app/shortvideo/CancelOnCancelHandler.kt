/*
 * Completion callback bound to one OkHttp call: invoke forwards to cancelIfCancelled, which
 * ignores the cause and acts only when the deferred is cancelled.
 */
package com.calvatec.app.shortvideo

import okhttp3.Call
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred

class CancelOnCancelHandler(
    private val deferred: CompletableDeferred<*>,
    private val wrapper: RequestWrapper,
    private val call: Call,
) : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        cancelIfCancelled(p1)
    }

    fun cancelIfCancelled(e: Throwable?) {
        if (deferred.isCancelled) {
            // The two-argument remove clears the tag only while it still maps to this call.
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
