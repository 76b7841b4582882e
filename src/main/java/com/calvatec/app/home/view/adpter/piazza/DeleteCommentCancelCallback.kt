package com.calvatec.app.home.view.adpter.piazza

import okhttp3.Call
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import kotlinx.coroutines.CompletableDeferred

/**
 * Drops and cancels the pending call once the deferred result is cancelled.
 */
class DeleteCommentCancelCallback(
    private val deferred: CompletableDeferred<*>,
    private val wrapper: RequestWrapper,
    private val call: Call
) : (Throwable?) -> Unit {

    /**
     * Cleans up only on cancellation. A normal finish is handled by the request's finally block.
     */
    override fun invoke(cause: Throwable?) {
        if (deferred.isCancelled){
            OkExt.requestCache.remove(wrapper.tag(), call)
            call.cancel()
        }
    }
}
