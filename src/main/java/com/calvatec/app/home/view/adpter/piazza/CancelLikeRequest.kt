/*
 * Removes one like-style interaction from a comment with a POST and returns the server's
 * VoteCommentData tagged with the caller's row index. The path wrapper builds the request, OkHttp
 * executes it synchronously, and the call sits in OkExt.requestCache under the wrapper's tag until
 * it finishes. Gson parses the response body into a CompletableDeferred that is completed before
 * the function awaits it. Being offline, an exception or an unparseable body each give a null
 * result and a call to OkExt.globalFailHandler.
 */
package com.calvatec.app.home.view.adpter.piazza

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.model.entity.vote.VoteCommentData
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * updateIndex is not part of the request; it is written onto the result for the observer's row
 * lookup. call.execute() blocks the running thread.
 */
suspend fun cancelLikeRequest(commentId: String, interactionType: String, updateIndex: Int): VoteCommentData? {
    // Only comment_id and interaction_type go into the POST body.
    val wrapper = "v1/content/vote_activity/remove_vote_activity_comment_interaction".http()
        .params(
            mapOf(
                "comment_id" to commentId,
                "interaction_type" to interactionType
            ),
            true
        )
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<VoteCommentData>?>()

    // When offline, nothing is sent; the result is null and the global handler receives an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        // Tagging the rebuilt request with the wrapper's tag keeps the call and its cache key in
        // step.
        val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(wrapper.tag()).build())
        // Any call already cached under this tag is overwritten.
        OkExt.requestCache[wrapper.tag()] = call
        deferred.run {
            // Runs when the deferred completes; only a cancelled deferred triggers removal from
            // the cache and cancellation of the call.
            invokeOnCompletion(CancelLikeCancelCallback(this, wrapper, call))

            try {
                val response = call.execute()
                // This branch handles a non-2xx status or a null body; a 2xx response with a body
                // is handled in the else.
                if (!response.isSuccessful || response.body == null) {
                    if (response.body != null) {
                        try {
                            if (ShortVideoResponse::class.java == String::class.java) {
                                val data =
                                    response.body!!.string() as ShortVideoResponse<VoteCommentData>
                                deferred.complete(data)
                            } else if (ShortVideoResponse::class.java == File::class.java) {
                                val file = File(wrapper.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                response.body!!.byteStream().copyTo(FileOutputStream(file))
                                val data = file as ShortVideoResponse<VoteCommentData>
                                deferred.complete(data)
                            } else {
                                // An error body is parsed like a success body. For example, a 404
                                // carrying valid JSON completes with that response, so non-null
                                // data can still be returned after the fail handler runs.
                                val data = response.body!!.string()
                                val dateFormat = OkExt.dateFormat
                                val lenientJson = OkExt.lenientJson
                                // The date format and lenient flag are global OkExt settings.
                                val builder = GsonBuilder().setDateFormat(dateFormat)
                                if (lenientJson) {
                                    builder.setLenient()
                                }
                                val gsonResult = builder.create()
                                    .fromJson<ShortVideoResponse<VoteCommentData>>(
                                        data,
                                        CancelLikeFileResponseType().getType()
                                    )
                                deferred.complete(gsonResult)
                            }
                        } catch (e: Exception) {
                            // A parse failure gives null rather than an exception.
                            deferred.complete(null)
                        }
                    } else {
                        deferred.complete(null)
                    }
                    // The handler receives null here; the offline and exception paths pass an
                    // exception.
                    OkExt.globalFailHandler?.invoke(null)
                } else {
                    when {
                        ShortVideoResponse::class.java == String::class.java -> {
                            val data = response.body!!.string() as ShortVideoResponse<VoteCommentData>
                            deferred.complete(data)
                        }
                        ShortVideoResponse::class.java == File::class.java -> {
                            val file = File(wrapper.savePath)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            response.body!!.byteStream().copyTo(FileOutputStream(file))
                            val data = file as ShortVideoResponse<VoteCommentData>
                            deferred.complete(data)
                        }
                        else -> {
                            val data = response.body!!.string()
                            val dateFormat = OkExt.dateFormat
                            val lenientJson = OkExt.lenientJson
                            val builder = GsonBuilder().setDateFormat(dateFormat)
                            if (lenientJson) {
                                builder.setLenient()
                            }
                            val gsonResult = builder.create()
                                .fromJson<ShortVideoResponse<VoteCommentData>>(
                                    data,
                                    CancelLikeVoteResponseType().getType()
                                )
                            deferred.complete(gsonResult)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from execute or parsing give null; complete does nothing if the
                // deferred already holds a value.
                complete(null)
                OkExt.globalFailHandler?.invoke(e)
            } finally {
                // The two-argument remove leaves the entry alone if a newer call has since been
                // stored under the tag.
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }

    }
    // A null response or a null data field both give null.
    val data = deferred.await()?.data

    // Stamps the row index so the observer can find the row.
    data?.updateIndex = updateIndex
    return data
}
