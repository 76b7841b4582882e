/*
 * Sends a POST to add a drama to the user's watch list and returns the WatchItemEntity from the
 * response's data field, or null on any failure. The request is built from a parameter map,
 * checked against network availability, enriched by AnalyticsParams, then run synchronously on the
 * shared OkHttp client. A deferred carries the parsed ShortVideoResponse from the call to the
 * final await. OkExt supplies the shared client, the cancellable request cache keyed by the
 * request tag, the Gson date and leniency settings, and the global failure handler.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.WatchItemEntity
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import unnamed.AnalyticsParams
import unnamed.ChapterMatcher
import unnamed.NetworkUtil
import unnamed.ServiceLocator
import unnamed.StreamUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Every path completes the deferred before it is awaited, so the result is already known by the
 * time await runs.
 */
internal suspend fun ShortVideoListVM.addMyList(contentId: String): WatchItemEntity? {
    val params = mutableMapOf<String, Any>(
        "object_id" to contentId,
        "object_type" to "CONTENT_OBJECT_TYPE_DRAMA"
    )
    // A relative path; the base address comes from the http() wrapper settings.
    var finalUrl = "v1/content/object/add_watch_list"
    val requestWrapper = finalUrl.http().params(
        params,
        true,
    )
    // Builds the signed POST request; it is only rebuilt through newBuilder below, so the
    // analytics step adds to it rather than replacing it.
    val signRequest = requestWrapper.buildPostRequest()
    val deferred = ChapterMatcher.createDeferred<ShortVideoResponse<*>?>()
    // When offline, no request is made: the result is null and the failure goes to ServiceLocator
    // only if a global handler is registered.
    if (!NetworkUtil.isAvailable()) {
        deferred.complete(null)
        val globalFailHandler = OkExt.globalFailHandler
        if (globalFailHandler != null) {
            ServiceLocator.reportFailure(
                "Network is not available!",
                globalFailHandler,
            )
        }
    } else {
        val injectRequest = AnalyticsParams.inject(
            requestWrapper, signRequest.newBuilder(),
            Any::class.java,
        )
        val call =
            OkExt.okHttpClient.newCall(injectRequest)
        // Registers the live call under its tag so other code can cancel it; the finally block
        // always removes the entry.
        OkExt.requestCache[requestWrapper.tag()] = call
        // Cancel the HTTP call when the waiting side is cancelled
        deferred.invokeOnCompletion {
            // This only runs on cancellation; a normal completion leaves cache cleanup to the
            // finally block.
            if (deferred.isCancelled) {
                OkExt.requestCache.remove(requestWrapper.tag(), call)
                call.cancel()
            }
        }
        try {
            // execute is OkHttp's blocking call, so this suspend function holds its thread until
            // the response arrives.
            val response = call.execute()
            val body = response.body
            val success = response.isSuccessful
            if (success && body != null) {
                // Picks how to read the body by the target type: a raw string, a file written to
                // savePath, or Gson-parsed JSON.
                if (ShortVideoResponse::class.java == String::class.java) {
                    deferred.complete(body.string() as ShortVideoResponse<*>)
                } else if (ShortVideoResponse::class.java == File::class.java) {
                    val file = File(requestWrapper.savePath)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                    deferred.complete(file as ShortVideoResponse<*>)
                } else {
                    // The body can be read only once, so it is read into a string before parsing.
                    val json = body.string()
                    val dateFormat = OkExt.dateFormat
                    val lenientJson = OkExt.lenientJson
                    val builder = GsonBuilder()
                    builder.setDateFormat(dateFormat)
                    // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names.
                    if (lenientJson) {
                        builder.setStrictness(Strictness.LENIENT)
                    }
                    deferred.complete(
                        builder.create().fromJson<ShortVideoResponse<*>?>(
                            json,
                            object : TypeToken<ShortVideoResponse<*>>() {}.type,
                        ),
                    )
                }
            } else {
                // A non-2xx status with a body is still parsed, so an error payload can still
                // reach the caller; a parse error gives null.
                if (body != null) {
                    // A failed response may still carry a parsable body
                    try {
                        if (ShortVideoResponse::class.java == String::class.java) {
                            deferred.complete(body.string() as ShortVideoResponse<*>)
                        } else if (ShortVideoResponse::class.java == File::class.java) {
                            val file = File(requestWrapper.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            StreamUtil.copy(body.byteStream(), FileOutputStream(file))
                            deferred.complete(file as ShortVideoResponse<*>)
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
                                builder.create().fromJson<ShortVideoResponse<*>?>(
                                    json,
                                    object : TypeToken<ShortVideoResponse<*>>() {}.type,
                                ),
                            )
                        }
                    } catch (e: Exception) {
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                // The handler receives null for an HTTP failure, and receives the exception when
                // one was thrown.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // Any exception, including a Gson error on a 2xx body, leaves the result null and is
            // passed to the global handler.
            e.printStackTrace()
            deferred.complete(null)
            val globalFailHandler = OkExt.globalFailHandler
            if (globalFailHandler != null) {
                globalFailHandler.invoke(e)
            }
        } finally {
            OkExt.requestCache.remove(requestWrapper.tag(), call)
        }
    }
    val res: ShortVideoResponse<*>? = deferred.await()

    // res is null whenever the deferred was completed with null, and then null is returned.
    return (res?.data as WatchItemEntity?)
}
