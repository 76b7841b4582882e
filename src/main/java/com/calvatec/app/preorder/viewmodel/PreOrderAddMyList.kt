/*
 * Sends an add-to-watch-list request for a drama or its trailer on behalf of PreOrderViewModel and
 * returns the resulting WatchItemEntity, or null. The request is built as a POST and executed on
 * OkExt.okHttpClient. For as long as it runs, the call is registered in OkExt.requestCache under
 * the builder's tag and tied to emptyResponse through a CancelHandler. Every outcome puts either a
 * parsed response or null into emptyResponse. Offline, failing-status and exception paths also
 * notify OkExt.globalFailHandler when one is set.
 */
package com.calvatec.app.preorder.viewmodel

import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import unnamed.AnalyticsParams
import unnamed.CancelHandler
import unnamed.NetworkUtil
import unnamed.StreamUtil
import unnamed.jq3
import unnamed.km0
import unnamed.newCall
import unnamed.notifyFailure

suspend fun PreOrderViewModel.addMyList(objectId: String, isTrailer: Boolean): WatchItemEntity? {
    // With isTrailer false the map carries object_type CONTENT_OBJECT_TYPE_DRAMA; with true it
    // carries CONTENT_OBJECT_TYPE_DRAMA_TRAILER, always paired with objectId.
    val requestBuilder = "v1/content/object/add_watch_list".http().params(
        hashMapOf(
            "object_id" to objectId,
            "object_type" to if (isTrailer) "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" else "CONTENT_OBJECT_TYPE_DRAMA",
        ),
        true,
    )
    val newRequest = requestBuilder.buildPostRequest()
    // Both branches of the network check write into this same emptyResponse, which is why it is
    // created first and read only at the end.
    val emptyResponse = km0.d<ShortVideoResponse<WatchItemEntity>>()
    if (NetworkUtil.isNetworkAvailable()) {
        OkExt.okHttpClient.let { okHttpClient ->
            newCall(
                okHttpClient,
                okHttpClient,
                AnalyticsParams.buildRequest(
                    requestBuilder,
                    newRequest.b(),
                    Any::class.java,
                ),
            ).let { call ->
                OkExt.requestCache[requestBuilder.tag()] = call
                // The handler is built from emptyResponse, the builder and the call before the
                // call is executed, so it is attached before any response handling starts.
                emptyResponse.p(
                    CancelHandler(
                        emptyResponse,
                        requestBuilder,
                        call,
                        3,
                    ),
                )
                try {
                    call.e().let { response ->
                        val body = response.g
                        // The body is still parsed on a failing status when present, yet the
                        // caller's failure signal is globalFailHandler invoked with null, not an
                        // exception.
                        if (!response.h() || body == null) {
                            // Unsuccessful response: a body that cannot be read completes with null
                            if (body != null) {
                                // Catching here means a bad error body never reaches the outer
                                // catch, so the failure handler below is called exactly once, with
                                // null.
                                try {
                                    if (ShortVideoResponse::class.java.equals(String::class.java)) {
                                        emptyResponse.V(body.string() as ShortVideoResponse<WatchItemEntity>)
                                    } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                                        File(requestBuilder.savePath).let { file ->
                                            if (!file.exists()) {
                                                file.createNewFile()
                                            }
                                            StreamUtil.copy(
                                                body.byteStream(),
                                                FileOutputStream(file),
                                            )
                                            emptyResponse.V(file as ShortVideoResponse<WatchItemEntity>)
                                        }
                                    } else {
                                        val json = body.string()
                                        val gsonBuilder = jq3()
                                        gsonBuilder.b(OkExt.dateFormat)
                                        if (OkExt.lenientJson) {
                                            // Strictness.LENIENT is applied only when
                                            // OkExt.lenientJson is true, so strict parsing stays
                                            // the default.
                                            gsonBuilder.j = Strictness.LENIENT
                                        }
                                        // TypeToken's anonymous subclass records
                                        // ShortVideoResponse<WatchItemEntity> with its type
                                        // argument, which erasure would drop from a class literal.
                                        emptyResponse.V(
                                            gsonBuilder.a().f(
                                                json,
                                                object : TypeToken<ShortVideoResponse<WatchItemEntity>>() {}.type,
                                            ),
                                        )
                                    }
                                } catch (e: Exception) {
                                    emptyResponse.V(null)
                                }
                            } else {
                                emptyResponse.V(null)
                            }
                            OkExt.globalFailHandler?.invoke(null)
                        } else {
                            if (ShortVideoResponse::class.java.equals(String::class.java)) {
                                emptyResponse.V(body.string() as ShortVideoResponse<WatchItemEntity>)
                            } else if (ShortVideoResponse::class.java.equals(File::class.java)) {
                                File(requestBuilder.savePath).let { file ->
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    StreamUtil.copy(
                                        body.byteStream(),
                                        FileOutputStream(file),
                                    )
                                    emptyResponse.V(file as ShortVideoResponse<WatchItemEntity>)
                                }
                            } else {
                                // The body can be consumed only once, so it is read into json a
                                // single time and that string alone goes to the parser.
                                val json = body.string()
                                val gsonBuilder = jq3()
                                gsonBuilder.b(OkExt.dateFormat)
                                if (OkExt.lenientJson) {
                                    gsonBuilder.j = Strictness.LENIENT
                                }
                                emptyResponse.V(
                                    gsonBuilder.a().f(
                                        json,
                                        object : TypeToken<ShortVideoResponse<WatchItemEntity>>() {}.type,
                                    ),
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Both a failed call execution and a parse error on a successful body end
                    // here, printing the trace, passing null and giving the exception to
                    // globalFailHandler.
                    e.printStackTrace()
                    emptyResponse.V(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    // The finally block clears the call from requestCache whatever the outcome, so
                    // no entry outlives its call.
                    OkExt.requestCache.remove(requestBuilder.tag(), call)
                }
            }
        }
    } else {
        emptyResponse.V(null)
        // No call is made when offline, and the handler receives the fixed message via
        // notifyFailure.
        OkExt.globalFailHandler?.let { unit ->
            "Network is not available!".notifyFailure(unit)
        }
    }
    // A null result object gives a null return through ?., so every failure path above surfaces to
    // the caller as null.
    return emptyResponse.z()?.data
}
