/*
 * Sends a coin-paid unlock request for a whole drama, runs the HTTP call on the current coroutine,
 * and turns the result into unlock data or an error posted to the view model's state. A deferred
 * carries the parsed response or null to a single await at the end, so each handled outcome must
 * complete it: offline, a failed call, a failed parse and a non-2xx reply all complete it with
 * null or a fallback parse. While the call runs it is kept in OkExt.requestCache under the
 * wrapper's tag, and it is removed on every exit, including when a Throwable escapes. A successful
 * unlock also sets "unlock_action" in the app container's extras.
 */
package com.calvatec.app.shortvideo

import com.google.gson.Strictness
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import unnamed.AnalyticsParams
import unnamed.AppContainer
import com.calvatec.app.shortvideo.CancelHandler
import unnamed.DeferredFactory
import unnamed.GsonBuilder
import app.install.Logger2
import unnamed.NetworkUtil
import unnamed.ResponseChecks
import unnamed.ServiceLocator
import unnamed.StreamUtil
import unnamed.UnlockFallbackToken
import unnamed.UnlockResponseToken

/**
 * Returns null whenever it has posted an error to stateLiveData. Otherwise it returns the response
 * data, or a new UnLockResponseData when the body had none, stamped with dramaId and unlockScene.
 */
internal suspend fun unlockAll(
    viewModel: ShortVideoListVM,
    dramaId: String,
    unlockScene: String,
): UnLockResponseData? {
    val p = viewModel.stateLiveData
    val wrapper = "v1/content/drama/unlock_drama".http()
        .params(
            mapOf(
                "drama_id" to dramaId,
                "unlock_pay_way" to "UNLOCK_PAY_WAY_COIN",
                "unlock_scene" to unlockScene,
            ),
            true,
        )
    val ev = wrapper.buildPostRequest()
    val i = DeferredFactory.createDeferred()
    // When offline, no request is sent: the deferred completes with null at once, and the global
    // fail handler, if one is set, is told through notifyFailure.
    if (!NetworkUtil.isNetworkAvailable()) {
        i.complete(null)
        OkExt.globalFailHandler?.let {
            ServiceLocator.notifyFailure("Network is not available!", it)
        }
    } else {
        val cast = AnalyticsParams.buildRequest(
            wrapper, ev.build(), Any::class.java
        )
        val okHttpClient = OkExt.okHttpClient
        val oo = ServiceLocator.newCall(okHttpClient, okHttpClient, cast)
        // The cache entry lets the call be found by its tag while it is in flight. Every path
        // below removes it again.
        OkExt.requestCache[wrapper.tag()] = oo
        // Cancelling the awaiting coroutine hands the deferred, wrapper and call to CancelHandler.
        i.invokeOnCancellation(CancelHandler(i, wrapper, oo, 17.toByte()))
        val strictness = Strictness.LENIENT
        var failure: Exception? = null
        try {
            // A failing call is handled like a failed parse below
            val ix = try {
                // execute blocks the current thread until the full response has arrived.
                oo.execute()
            } catch (e: Exception) {
                failure = e
                null
            }
            if (ix != null) {
                val g = ix.body
                val h1 = ix.isSuccessful()
                if (h1 && g != null) {
                    try {
                        if (ShortVideoResponse::class.java.equals(String::class.java)) {
                            i.complete(g.string() as Any as ShortVideoResponse<*>)
                        } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                            val file = File(wrapper.savePath)
                            if (!file.exists()) file.createNewFile()
                            val stream = g.byteStream()
                            StreamUtil.copy(stream, FileOutputStream(file))
                            i.complete(file as Any as ShortVideoResponse<*>)
                        } else {
                            // A 2xx body is parsed with UnlockResponseToken's type. Dates use
                            // OkExt.dateFormat, and leniency is switched on only when
                            // OkExt.lenientJson is true.
                            val s = g.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val jq = GsonBuilder()
                            jq.setDateFormat(dateFormat)
                            if (lenientJson) jq.strictness = strictness
                            val create = jq.create()
                            val response = create.fromJson(s, UnlockResponseToken().type)
                            i.complete(response as ShortVideoResponse<*>?)
                        }
                    } catch (e: Exception) {
                        // The parse error is kept rather than thrown, so the shared block below
                        // completes the deferred with null and reports the error once.
                        failure = e
                    }
                } else {
                    // A non-2xx reply with a body is still parsed, but with UnlockFallbackToken's
                    // type, so its status and message can reach the checks after await. If that
                    // parse fails, the deferred just completes with null.
                    if (g != null) {
                        try {
                            if (ShortVideoResponse::class.java.equals(String::class.java)) {
                                i.complete(g.string() as Any as ShortVideoResponse<*>)
                            } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                                val file = File(wrapper.savePath)
                                if (!file.exists()) file.createNewFile()
                                val stream = g.byteStream()
                                StreamUtil.copy(stream, FileOutputStream(file))
                                i.complete(file as Any as ShortVideoResponse<*>)
                            } else {
                                val s = g.string()
                                val dateFormat = OkExt.dateFormat
                                val lenientJson = OkExt.lenientJson
                                val jq = GsonBuilder()
                                jq.setDateFormat(dateFormat)
                                if (lenientJson) jq.strictness = strictness
                                val create = jq.create()
                                val response = create.fromJson(s, UnlockFallbackToken().type)
                                i.complete(response as ShortVideoResponse<*>?)
                            }
                        } catch (e: Exception) {
                            try {
                                i.complete(null)
                            } catch (e: Exception) {
                                failure = e
                            }
                        }
                    } else {
                        try {
                            i.complete(null)
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    // For a non-2xx reply, the handler is invoked with null only if no failure was
                    // recorded, so it is never told twice about one request.
                    if (failure == null) {
                        try {
                            OkExt.globalFailHandler?.invoke(null)
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            OkExt.requestCache.remove(wrapper.tag(), oo)
            throw e
        }
        val error = failure
        // Reached for a thrown execute or a failed 2xx parse: the stack trace is printed, null is
        // delivered, and the handler gets the exception.
        if (error != null) {
            try {
                error.printStackTrace()
                i.complete(null)
                OkExt.globalFailHandler?.invoke(error)
            } catch (e: Throwable) {
                OkExt.requestCache.remove(wrapper.tag(), oo)
                throw e
            }
        }
        OkExt.requestCache.remove(wrapper.tag(), oo)
    }
    // Suspends until one of the paths above has completed the deferred.
    val response = i.await() as ShortVideoResponse<*>?
    val integer = response?.status
    val s = response?.reason
    Logger2.log(
        3,
        "ShortVideoUnlockAll",
        "dramaId=$dramaId scene=$unlockScene status=$integer reason=$s"
    )
    // A pay-required reply posts code "-1" whatever its status, and it is checked before the
    // generic success test.
    if (response?.needPay() == true) {
        p.postError(response?.message, "-1")
        return null
    }
    // For any other non-success reply, the server status is posted as the code, or "unknown" when
    // there is no response or status.
    if (!ResponseChecks.isSuccess(response)) {
        val s1 = response?.message
        val s2 = response?.status?.toString() ?: "unknown"
        p.postError(s1, s2)
        return null
    }
    val inst = AppContainer.instance()
    val b1 = true
    // The flag is set only after both checks pass, so failed or pay-required unlocks never set it.
    inst.extras.put("unlock_action", b1)
    val data = response?.data as UnLockResponseData? ?: UnLockResponseData()
    data.dramaId = dramaId
    data.fromScene = unlockScene
    return data
}
