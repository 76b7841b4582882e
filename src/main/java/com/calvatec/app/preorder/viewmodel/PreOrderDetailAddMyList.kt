/*
 * Adds a drama or its trailer to the watch list over HTTP and returns the parsed WatchItemEntity,
 * or null on any failure. A POST request is built from the object id and type. It runs on
 * OkExt.okHttpClient while the call sits in OkExt.requestCache under the builder's tag, and its
 * outcome is passed into emptyResponse. No network, a failing status, a parse error and a thrown
 * exception all end with null or a parsed value in emptyResponse, and failures also reach
 * OkExt.globalFailHandler when it is set.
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

suspend fun PreOrderDetailViewModel.addMyList(objectId: String, isTrailer: Boolean): WatchItemEntity? {
    // object_type follows isTrailer: true sends CONTENT_OBJECT_TYPE_DRAMA_TRAILER, false sends
    // CONTENT_OBJECT_TYPE_DRAMA, next to the given objectId.
    val requestBuilder = "v1/content/object/add_watch_list".http().params(
        hashMapOf(
            "object_id" to objectId,
            "object_type" to if (isTrailer) "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" else "CONTENT_OBJECT_TYPE_DRAMA",
        ),
        true,
    )
    val newRequest = requestBuilder.buildPostRequest()
    // emptyResponse is created before the network check, so the offline branch and the request
    // branch both report into the one object that is read at the return.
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
                // CancelHandler gets emptyResponse, the builder and the live call, and is handed
                // over before the call executes in the try block.
                emptyResponse.p(
                    CancelHandler(
                        emptyResponse,
                        requestBuilder,
                        call,
                        2,
                    ),
                )
                try {
                    call.e().let { response ->
                        val body = response.g
                        // A failing status still has its body parsed when one exists, but
                        // globalFailHandler is then called with null rather than with an
                        // exception.
                        if (!response.h() || body == null) {
                            // Unsuccessful response: a body that cannot be read completes with null
                            if (body != null) {
                                // This inner try keeps parse errors on the failure path away from
                                // the outer catch, so the handler below runs once with null.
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
                                        // string() reads the whole body into one String, and a
                                        // body can be read only once, so json is the single copy
                                        // that is parsed.
                                        val json = body.string()
                                        val gsonBuilder = jq3()
                                        gsonBuilder.b(OkExt.dateFormat)
                                        if (OkExt.lenientJson) {
                                            // LENIENT is set only when OkExt.lenientJson is true;
                                            // otherwise gsonBuilder keeps the strictness it
                                            // started with.
                                            gsonBuilder.j = Strictness.LENIENT
                                        }
                                        // The anonymous TypeToken subclass keeps the full generic
                                        // type ShortVideoResponse<WatchItemEntity> at run time,
                                        // which a plain class literal would lose to erasure.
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
                    // Exceptions from executing the call or from parsing a successful body land
                    // here: the trace is printed, null is passed on and the exception itself
                    // reaches globalFailHandler.
                    e.printStackTrace()
                    emptyResponse.V(null)
                    OkExt.globalFailHandler?.invoke(e)
                } finally {
                    // This runs on success, failure and exception alike, so the cache entry for
                    // this call lives only while the call is in flight.
                    OkExt.requestCache.remove(requestBuilder.tag(), call)
                }
            }
        }
    } else {
        emptyResponse.V(null)
        // When offline, the handler gets the fixed message through notifyFailure instead of null
        // or an exception.
        OkExt.globalFailHandler?.let { unit ->
            "Network is not available!".notifyFailure(unit)
        }
    }
    // ?.data yields null whenever the result object is null, which is what every failure path
    // above passes in.
    return emptyResponse.z()?.data
}
