/*
 * Fetches one drama's detail by POSTing the given params to the drama-detail endpoint and parsing
 * the reply into a ShortVideoResponse envelope. The HTTP call blocks inside the suspend function.
 * While it runs, the call is kept in OkExt.requestCache under the wrapper's tag, and a
 * CompletableDeferred carries the parsed result. Every path completes that deferred before await
 * is reached. Failures are reported through OkExt.globalFailHandler and reach the caller as null.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import unnamed.NetworkUtil
import unnamed.OkCalls
import unnamed.RequestTags
import unnamed.StreamUtil
import java.io.File
import java.io.FileOutputStream

suspend fun fetchDetail(params: Map<String, Any?>, dramaId: String): VideoDetailEntity? {
    val wrapper = "v1/content/drama/get_drama_detail".http().params(params)
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<VideoDetailEntity>?>()
    // When offline, no call is created or cached. The deferred is completed with null, so the
    // final await yields null, and the global handler, if set, receives a failure message.
    if (!NetworkUtil.isAvailable()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.let { OkCalls.failWith("Network is not available!", it) }
    } else {
        val taggedRequest = RequestTags.tagged(wrapper, request.newBuilder(), Any::class.java)
        val okHttpClient = OkExt.okHttpClient
        val call = OkCalls.newCall(okHttpClient, okHttpClient, taggedRequest)
        OkExt.requestCache.put(wrapper.tag(), call)
        // drop the pending call when the waiting side is cancelled
        deferred.invokeOnCompletion {
            // invokeOnCompletion also fires after a normal complete, so this check limits cache
            // removal and call cancellation to the case where the deferred was cancelled.
            if (deferred.isCancelled) {
                OkExt.requestCache.remove(wrapper.tag(), call)
                call.cancel()
            }
        }
        try {
            // execute blocks the current thread until the response arrives; any exception here or
            // during parsing falls to the outer catch.
            val response = call.execute()
            val body = response.body
            if (response.isSuccessful && body != null) {
                if (ShortVideoResponse::class.java.equals(String::class.java)) {
                    deferred.complete(body.string() as ShortVideoResponse<VideoDetailEntity>)
                } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                    val file = File(wrapper.savePath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                    deferred.complete(file as ShortVideoResponse<VideoDetailEntity>)
                } else {
                    val json = body.string()
                    val dateFormat = OkExt.dateFormat
                    val lenientJson = OkExt.lenientJson
                    val builder = GsonBuilder()
                    builder.setDateFormat(dateFormat)
                    if (lenientJson) {
                        builder.setStrictness(Strictness.LENIENT)
                    }
                    deferred.complete(
                        builder.create().fromJson(json, object : TypeToken<ShortVideoResponse<VideoDetailEntity>>() {}.type)
                    )
                }
            } else {
                // A non-success status with a body is still parsed as the same envelope, so the
                // server's error payload can reach the caller; a parse failure gives null.
                if (body != null) {
                    try {
                        if (ShortVideoResponse::class.java.equals(String::class.java)) {
                            deferred.complete(body.string() as ShortVideoResponse<VideoDetailEntity>)
                        } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                            val file = File(wrapper.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                            deferred.complete(file as ShortVideoResponse<VideoDetailEntity>)
                        } else {
                            val json = body.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val builder = GsonBuilder()
                            builder.setDateFormat(dateFormat)
                            if (lenientJson) {
                                builder.setStrictness(Strictness.LENIENT)
                            }
                            deferred.complete(
                                builder.create().fromJson(json, object : TypeToken<ShortVideoResponse<VideoDetailEntity>>() {}.type)
                            )
                        }
                    } catch (e: Exception) {
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                // The global handler is called with null for every non-success status, whatever
                // the body parsing produced.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            // This runs after success, failure and exception alike, so the call does not stay in
            // the cache once the call ends.
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    // Only the envelope's data is returned, stamped with dramaId so the caller can tell which
    // drama it answers; a null envelope or null data gives null.
    return deferred.await()?.data?.also { it.requestedDramaId = dramaId }
}
