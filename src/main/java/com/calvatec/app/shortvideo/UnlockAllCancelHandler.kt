/*
 * Same completion handler as CancelHandler, registered by getAdInfo: on a cancelled deferred it
 * drops the call from OkExt.requestCache and then cancels it.
 */
package com.calvatec.app.shortvideo

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call

/**
 * 当协程被取消时，自动取消底层 OkHttp 请求，并移除缓存，防止无意义的网络消耗。
 */
class UnlockAllCancelHandler(
    private val deferred: CompletableDeferred<*>,
    private val wrapper: RequestWrapper,
    private val call: Call
) : (Throwable?) -> Unit {
    /**
     * A normal complete, which every path of getAdInfo performs, leaves the call and the cache
     * untouched.
     */
    override fun invoke(cause: Throwable?) {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
