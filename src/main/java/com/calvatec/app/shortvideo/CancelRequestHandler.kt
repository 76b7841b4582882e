/*
 * Completion handler for invokeOnCompletion: invoke forwards the cause to cancelRequest, which
 * acts only when the deferred ended cancelled.
 */
package com.calvatec.app.shortvideo

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper

import kotlinx.coroutines.CompletableDeferred

import okhttp3.Call

// Drops the cached call and cancels it once the deferred has been cancelled.
class CancelRequestHandler(private val deferred: CompletableDeferred<*>, private val wrapper: RequestWrapper, private val call: Call) : (Throwable?) -> Unit {

    private fun cancelRequest(@Suppress("UNUSED_PARAMETER") throwable: Throwable?) {
        // A normal completion, even one with a null value, leaves the call untouched.
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }

    override fun invoke(cause: Throwable?) {
        cancelRequest(cause)
    }
}
