/*
 * Completion handler that acts only when the deferred ends cancelled: it drops its call from
 * OkExt.requestCache and cancels it.
 */
package com.calvatec.app.shortvideo

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call

class NextDramaRequestCancelHandler(
    private val deferred: CompletableDeferred<*>,
    private val request: RequestWrapper,
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Normal completion, with or without a value, leaves the cache and the call untouched.
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(request.tag(), call)
            call.cancel()
        }
    }
}
