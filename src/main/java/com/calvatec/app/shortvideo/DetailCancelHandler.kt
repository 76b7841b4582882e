/*
 * Completion handler for a request's CompletableDeferred: when the deferred ends cancelled, it
 * removes the call from OkExt.requestCache and cancels the OkHttp call. Normal completion leaves
 * everything alone.
 */
package com.calvatec.app.shortvideo

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call

class DetailCancelHandler(private val deferred: CompletableDeferred<*>, private val wrapper: RequestWrapper, private val call: Call) : (Throwable?) -> Unit {

    private fun cancelRequest(cause: Throwable?) {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }

    override fun invoke(p1: Throwable?) {
        cancelRequest(p1)
    }
}
