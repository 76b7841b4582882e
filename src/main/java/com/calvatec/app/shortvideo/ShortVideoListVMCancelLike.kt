/*
 * Sends a POST that removes the current user's like from an episode and returns the
 * InteractionEntity from the response data, or null. It follows the same steps as the other
 * request here: build parameters, check the network, inject analytics values, run the OkHttp call
 * synchronously, parse the body into a ShortVideoResponse, and pass the result through a deferred.
 * Shared OkExt state holds the live call in a tag-keyed cache for cancellation, supplies the Gson
 * settings, and takes failure reports.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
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
 * A null return covers offline, HTTP failure, unreadable body and thrown exceptions alike, so
 * callers cannot tell these cases apart from the return value.
 */
internal suspend fun ShortVideoListVM.cancelLike(episodeId: String): InteractionEntity? {
    // The interaction type is fixed to like, so this endpoint only removes likes here.
    val params = mutableMapOf<String, Any>(
        "interaction_type" to "EPISODE_INTERACTION_TYPE_LIKE",
        "episode_id" to episodeId
    )
    var finalUrl = "v1/content/episode/delete_episode_interaction"
    val requestWrapper = finalUrl.http().params(
        params,
        true,
    )
    val signRequest = requestWrapper.buildPostRequest()
    // Because execute blocks, the deferred is always completed before the await below, so await
    // does not suspend.
    val deferred = ChapterMatcher.createDeferred<ShortVideoResponse<*>?>()
    // When offline, the call is skipped and null is returned; failure is reported only when a
    // global handler exists.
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
        // Stored so the call can be cancelled by tag from elsewhere while it is running.
        OkExt.requestCache[requestWrapper.tag()] = call
        // Cancel the HTTP call when the waiting side is cancelled
        deferred.invokeOnCompletion {
            // Only a cancelled deferred drops the cache entry and cancels the call here; other
            // outcomes are cleaned up in finally.
            if (deferred.isCancelled) {
                OkExt.requestCache.remove(requestWrapper.tag(), call)
                call.cancel()
            }
        }
        try {
            val response = call.execute()
            val body = response.body
            val success = response.isSuccessful
            // Both a 2xx status and a present body are needed; a 2xx with no body falls to the
            // failure branch and returns null.
            if (success && body != null) {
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
                    // string() consumes the body, so it is read once and then handed to Gson.
                    val json = body.string()
                    val dateFormat = OkExt.dateFormat
                    val lenientJson = OkExt.lenientJson
                    val builder = GsonBuilder()
                    // The date format and leniency come from the global OkExt settings on each
                    // request, so changing them affects later calls.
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
            } else {
                // An error response body is parsed the same way, so a server error payload can
                // still be returned.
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
                        // A body that cannot be parsed gives null rather than an exception.
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                // The handler is invoked with null for every non-successful response, even if its
                // body was parsed.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // This catches network errors from execute and Gson errors from the success branch;
            // the exception goes to the global handler.
            e.printStackTrace()
            deferred.complete(null)
            val globalFailHandler = OkExt.globalFailHandler
            if (globalFailHandler != null) {
                globalFailHandler.invoke(e)
            }
        } finally {
            // Runs after success, failure or exception, so the cache never keeps a finished call.
            OkExt.requestCache.remove(requestWrapper.tag(), call)
        }
    }
    val res: ShortVideoResponse<*>? = deferred.await()

    // data is cast to InteractionEntity; a null response gives null.
    return (res?.data as InteractionEntity?)
}
