/*
 * Links a deferred to an HTTP call: once the deferred is cancelled, the call leaves the request
 * cache under the wrapper's tag and is cancelled.
 */
package com.calvatec.app.shortvideo

import okhttp3.Call

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper

import kotlinx.coroutines.CompletableDeferred

internal class CancelOnDeferredCancel(
    private val deferred: CompletableDeferred<Any?>,
    private val wrapper: RequestWrapper,
    private val call: Call,
) {
    fun onDeferredCancelled(cause: Throwable?) {
        // Normal completion also runs this handler, so the check leaves finished calls untouched.
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
