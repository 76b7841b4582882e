/*
 * Sends one POST request with params to path under url, waits for the reply body as text, and
 * decodes it as a ShortVideoResponse whose data has type dataClass. The HTTP part runs
 * synchronously on the calling coroutine. For the call's duration it is registered in
 * OkExt.requestCache under the request tag, and the finally block removes it. A deferred carries
 * the body text, or null on any failure, to the decoding step. Non-null data goes to onSuccess and
 * anything else to onFailure; a missing or non-200 status with a non-blank reason also goes to
 * onError.
 */
package com.calvatec.app.util

import com.google.gson.Strictness
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import unnamed.CancelHandler
import unnamed.CoroutineScope
import unnamed.ErrorCallback
import unnamed.GsonBuilder
import unnamed.HttpCall
import loading.LoadingDialogHelper
import unnamed.NetworkUtil
import unnamed.StreamUtil
import unnamed.TypeToken
import unnamed.createDeferred

/**
 * parser supplies the Gson used for the final envelope decode, and dataClass becomes the type
 * argument for the envelope's data field; this class only dismisses the loading dialog and never
 * shows it.
 */
internal class RequestWrapApiPostCommon(
    private val url: String,
    private val path: String,
    private val params: HashMap<String, Any?>,
    private val parser: HttpRequester,
    private val dataClass: Class<*>,
    private val onError: ErrorCallback,
    private val showLoading: Boolean,
    private val onFailure: (String) -> Unit,
    private val onSuccess: (Any) -> Unit,
) {
    /**
     * Any exception outside the inner HTTP try ends in the outer catch, so callers always hear
     * back through onSuccess or onFailure.
     */
    suspend fun CoroutineScope.execute() {
        try {
            val request: RequestWrapper = url.http(path = path).params(params, true)
            val build = request.buildPostRequest()
            // Every branch below completes this deferred, with the body text or with null, so the
            // later await returns without waiting on the network again.
            val job = createDeferred<String?>()
            if (NetworkUtil.isConnected()) {
                val builder = build.newBuilder()
                // The wrapper's tag is attached to the OkHttp request and also used as the
                // requestCache key, so the same value identifies the call in both places.
                builder.tag(Any::class.java, request.tag())
                val call = HttpCall(OkExt.okHttpClient, builder.build())
                OkExt.requestCache[request.tag()] = call
                // CancelHandler is registered to run once the deferred completes, receiving the
                // job, request and live call.
                job.invokeOnCompletion(CancelHandler(job, request, call, 5))
                try {
                    // execute blocks until the response arrives; a thrown exception goes to the
                    // catch below, which completes the deferred with null and passes the exception
                    // to globalFailHandler.
                    val response = call.execute()
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        if (String::class.java.equals(String::class.java)) {
                            // The whole body is read into a string; this text is what the envelope
                            // decode later receives.
                            job.complete(body.string())
                        } else if (String::class.java.equals(File::class.java)) {
                            val file = File(request.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                            job.complete(file as String)
                        } else {
                            val json = body.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val gsonBuilder = GsonBuilder()
                            gsonBuilder.setDateFormat(dateFormat)
                            if (lenientJson) {
                                gsonBuilder.setStrictness(Strictness.LENIENT)
                            }
                            job.complete(gsonBuilder.create().fromJson<String>(json, object : TypeToken<String>() {}.type))
                        }
                    } else {
                        // Unsuccessful response: still try to hand over the body, then report the failure
                        if (body != null) {
                            try {
                                if (String::class.java.equals(String::class.java)) {
                                    job.complete(body.string())
                                } else if (String::class.java.equals(File::class.java)) {
                                    val file = File(request.savePath)
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                                    job.complete(file as String)
                                } else {
                                    val json = body.string()
                                    val dateFormat = OkExt.dateFormat
                                    val lenientJson = OkExt.lenientJson
                                    val gsonBuilder = GsonBuilder()
                                    gsonBuilder.setDateFormat(dateFormat)
                                    if (lenientJson) {
                                        gsonBuilder.setStrictness(Strictness.LENIENT)
                                    }
                                    job.complete(gsonBuilder.create().fromJson<String>(json, object : TypeToken<String>() {}.type))
                                }
                            } catch (e: Exception) {
                                // A body that cannot be read still completes the deferred, with
                                // null, so await never hangs.
                                job.complete(null)
                            }
                        } else {
                            job.complete(null)
                        }
                        // globalFailHandler receives null for an HTTP error status, the exception
                        // for a thrown call, and an IOException when offline.
                        OkExt.globalFailHandler?.invoke(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    job.complete(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    // The cache entry is removed whether the call succeeded, failed or threw.
                    OkExt.requestCache.remove(request.tag(), call)
                }
            } else {
                // Without a connection no request is sent and the deferred completes with null at
                // once.
                job.complete(null)
                OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
            }
            val result = job.await()

            // A null result makes Gson return null, which leads to onFailure(""); a body like
            // {"status":200,"data":{...}} decodes data as dataClass and reaches onSuccess.
            val result1 = parser.gson.fromJson<ShortVideoResponse<Any?>>(
                result,
                TypeToken.getParameterized(ShortVideoResponse::class.java, dataClass).getType()
            )

            val data = result1?.data
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure("")
            }
            // onError fires only for a missing or non-200 status with a non-blank reason. For
            // example, {"status":401,"reason":"x"} calls onFailure("") and then onError("x", 401,
            // message). Data present with a non-200 status calls both onSuccess and onError.
            if (result1 == null || result1?.status == null || result1?.status != 200) {
                val reason = result1?.reason
                if (reason != null && !reason.isBlank()) {
                    onError.invoke(result1?.reason, result1?.status, result1?.message)
                }
            }
            // The dismiss is wrapped so that a dialog failure cannot reach the outer catch and
            // call onFailure a second time.
            if (showLoading) {
                try {
                    LoadingDialogHelper.getInstance().dismiss()
                } catch (_: Exception) {
                }
            }
        } catch (e: Exception) {
            // Reached when decoding throws, for example on a malformed body, or when a callback
            // throws; onFailure gets the message, or "" if it has none.
            e.printStackTrace()
            onFailure(e.message ?: "")
            if (showLoading) {
                try {
                    LoadingDialogHelper.getInstance().dismiss()
                } catch (_: Exception) {
                }
            }
        }
    }
}
