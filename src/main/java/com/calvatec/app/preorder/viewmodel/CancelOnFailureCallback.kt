package com.calvatec.app.preorder.viewmodel

import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.shortvideo.ShortVideoResponse
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call

// Cancels the HTTP call and drops it from the request cache when the pending result is cancelled
class CancelOnFailureCallback(
    private val deferred: CompletableDeferred<ShortVideoResponse<WatchItemEntity>?>,
    private val wrapper: RequestWrapper,
    private val call: Call
    ) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) = onCancelled(cause)

    /**
     * Called on every completion of the deferred. It acts only on cancellation, because normal
     * completion is cleaned up by the finally block that made the call.
     */
    fun onCancelled(e: Throwable?) {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }

}
