package com.calvatec.app.home.view.adpter.piazza

import okhttp3.Call
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred

// Drops the cached request and cancels the call once the waiting coroutine has been cancelled.
class CancelRequestCallback(private val deferred: CompletableDeferred<*>, private val wrapper: RequestWrapper, private val call: Call) : Function1<Throwable?, Unit> {
    /**
     * Runs on any completion of the wait, but cleans up only when the completion was a
     * cancellation.
     */
    override fun invoke(throwable: Throwable?) {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
