/*
 * When the deferred it was built with is cancelled, removes the call's entry from
 * OkExt.requestCache if still current, then cancels the OkHttp call; the cause is ignored.
 */
package com.calvatec.app.shortvideo

import okhttp3.Call
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred

class StartWatchAdCancelOnCancelHandler(
    private val deferred: CompletableDeferred<*>,
    private val wrapper: RequestWrapper,
    private val call: Call,
) : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        cancelIfCancelled(p1)
    }

    fun cancelIfCancelled(e: Throwable?) {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
