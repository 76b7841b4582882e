package com.calvatec.app.shortvideo

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call

/**
 * Holds the deferred, its request wrapper and its call, so cancelling the deferred also aborts the
 * HTTP call and drops its tag entry.
 */
class LikeRequestCancelHandler(
    private val deferred: CompletableDeferred<*>,
    private val request: RequestWrapper,
    private val call: Call
) : (Throwable?) -> Unit {
    /**
     * Removes the request from the cache and cancels the [Call] once the deferred is cancelled.
     */
    override fun invoke(cause: Throwable?) {
        // Normal completion, including with null, does nothing here.
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(request.tag(), call)
            call.cancel()
        }
    }
}
