/*
 * Asks the server to delete a drama from the user's watch list and returns whatever entity the
 * response carries. The request, the blocking execute, the registration in OkExt.requestCache and
 * the completion of a shared deferred follow the same order as the unlock call. A 2xx body is
 * parsed with RemoveResponseToken's type and a non-2xx body with RemoveFallbackToken's type.
 * Errors are reported only through OkExt.globalFailHandler, and this function posts nothing to any
 * view model state.
 */
package com.calvatec.app.shortvideo

import com.google.gson.Strictness
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import unnamed.AnalyticsParams
import com.calvatec.app.shortvideo.CancelHandler
import unnamed.DeferredFactory
import unnamed.GsonBuilder
import unnamed.NetworkUtil
import unnamed.RemoveFallbackToken
import unnamed.RemoveResponseToken
import unnamed.ServiceLocator
import unnamed.StreamUtil

/**
 * Yields null when offline, when the call or parse fails, or when the response has no data. It
 * never checks the response status itself.
 */
internal suspend fun removeMyList(
    dramaId: String,
): WatchItemEntity? {
    val entity = null
    val wrapper = "v1/content/object/delete_watch_list".http()
        .params(
            mapOf(
                "object_id" to dramaId,
                "object_type" to "CONTENT_OBJECT_TYPE_DRAMA",
            ),
            true,
        )
    val ev = wrapper.buildPostRequest()
    val i = DeferredFactory.createDeferred()
    // When offline, the deferred completes with null immediately, and the global fail handler, if
    // set, is notified without any request being sent.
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
        // The call stays in requestCache under the wrapper's tag only while it runs. Every exit
        // below removes it.
        OkExt.requestCache[wrapper.tag()] = oo
        // If the awaiting coroutine is cancelled, CancelHandler receives the deferred, wrapper and
        // call.
        i.invokeOnCancellation(CancelHandler(i, wrapper, oo, 18.toByte()))
        val strictness = Strictness.LENIENT
        var failure: Exception? = null
        try {
            // A failing call is handled like a failed parse below
            val ix = try {
                // This blocks until the server replies.
                oo.execute()
            } catch (e: Exception) {
                failure = e
                null
            }
            if (ix != null) {
                val g = ix.body
                val h = ix.isSuccessful()
                if (h && g != null) {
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
                            // A successful body is decoded with Gson using OkExt.dateFormat, plus
                            // lenient parsing when OkExt.lenientJson is true.
                            val s = g.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val jq = GsonBuilder()
                            jq.setDateFormat(dateFormat)
                            if (lenientJson) jq.strictness = strictness
                            val create = jq.create()
                            val response = create.fromJson(s, RemoveResponseToken().type)
                            i.complete(response as ShortVideoResponse<*>?)
                        }
                    } catch (e: Exception) {
                        // The error is saved for the shared block below, which completes the
                        // deferred with null and passes the error to the handler.
                        failure = e
                    }
                } else {
                    // A non-2xx body is still decoded, with RemoveFallbackToken's type, and the
                    // caller receives that parsed response. Only a failed decode turns it into
                    // null.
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
                                val response = create.fromJson(s, RemoveFallbackToken().type)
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
                    // The handler is invoked with null for a non-2xx reply only while no failure
                    // is pending, which avoids a second notification.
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
        // When execute threw or a 2xx decode failed, the error is printed, the deferred gets null
        // and the handler receives the exception.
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
    // Suspends until the deferred holds the parsed response or null.
    val response = i.await() as ShortVideoResponse<*>?
    return if (response != null) response.data as WatchItemEntity? else entity
}
