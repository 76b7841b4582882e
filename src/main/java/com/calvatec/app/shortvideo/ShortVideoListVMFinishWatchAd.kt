/*
 * Tells the server that an ad was watched by POSTing the order id, parses the reply as a
 * ShortVideoResponse holding an Episode, tags that episode with the given episodeId and returns
 * it. The request follows the same blocking pattern as fetchDetail. The call is kept in
 * OkExt.requestCache under the wrapper's tag while it runs, and a CompletableDeferred holds the
 * parsed envelope. Failures end as null, with OkExt.globalFailHandler notified.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import app.install.Logger2
import unnamed.NetworkUtil
import unnamed.OkCalls
import unnamed.ParamsBuilder
import unnamed.RequestTags
import unnamed.StreamUtil
import java.io.File
import java.io.FileOutputStream

suspend fun confirmWatchAd(orderId: String, episodeId: String): Episode? {
    // The request carries order_id taken from orderId; episodeId is not sent and is only attached
    // to the parsed result.
    val wrapper = "v1/advertisement/finished/confirmed".http()
        .params(ParamsBuilder.of("order_id", orderId), true)
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<Episode>?>()
    // Offline means an immediate null result, and no call is created or cached.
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
            // Cancelling the deferred aborts the HTTP call and frees its cache slot; a normal
            // completion leaves the cleanup to the finally block.
            if (deferred.isCancelled) {
                OkExt.requestCache.remove(wrapper.tag(), call)
                call.cancel()
            }
        }
        try {
            val response = call.execute()
            val body = response.body
            // Only a 2xx status with a body counts as success. The Gson used for parsing takes
            // OkExt's date format and is lenient when OkExt.lenientJson is set.
            if (response.isSuccessful && body != null) {
                if (ShortVideoResponse::class.java.equals(String::class.java)) {
                    deferred.complete(body.string() as ShortVideoResponse<Episode>)
                } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                    val file = File(wrapper.savePath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                    deferred.complete(file as ShortVideoResponse<Episode>)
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
                        builder.create().fromJson(json, object : TypeToken<ShortVideoResponse<Episode>>() {}.type)
                    )
                }
            } else {
                // Error responses are parsed too and may still carry data, yet the global handler
                // is called with null afterwards.
                if (body != null) {
                    try {
                        if (ShortVideoResponse::class.java.equals(String::class.java)) {
                            deferred.complete(body.string() as ShortVideoResponse<Episode>)
                        } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                            val file = File(wrapper.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                            deferred.complete(file as ShortVideoResponse<Episode>)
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
                                builder.create().fromJson(json, object : TypeToken<ShortVideoResponse<Episode>>() {}.type)
                            )
                        }
                    } catch (e: Exception) {
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // Network and parsing exceptions are printed, become a null result and are passed to
            // the global handler.
            e.printStackTrace()
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    // The deferred is already complete at this point, so await returns without suspending.
    val resp = deferred.await()

    // The returned episode gets the caller's episodeId, whatever the server sent in that field.
    resp?.data?.let { data ->
        data.epId = episodeId
    }
    // This is logged on every outcome, including a null response, and hasData shows whether a
    // payload came back.
    Logger2.e(3, "IAA-PlayUnlock", "confirm_response episodeId=$episodeId hasData=${resp?.data != null} result=${resp?.data}")
    return resp?.data
}
