/*
 * Sends one like-style interaction on a comment as a POST and returns the server's VoteCommentData
 * with the caller's row index attached. The path wrapper builds the request, which OkHttp runs
 * synchronously while the call is kept in OkExt.requestCache under the wrapper's tag. Gson parses
 * the body into a CompletableDeferred that is completed before it is awaited. Being offline, an
 * exception or an unparseable body each end in a null result, and OkExt.globalFailHandler is told
 * about each of these failures.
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
 * updateIndex is never sent; it is only copied onto the returned data so the observer knows which
 * row to redraw. call.execute() blocks whatever thread this runs on.
 */
suspend fun addLikeRequest(commentId: String, interactionType: String, updateIndex: Int): VoteCommentData? {
    // The POST carries only comment_id and interaction_type.
    val wrapper = "v1/content/vote_activity/create_vote_activity_comment_interaction".http()
        .params(
            mapOf(
                "comment_id" to commentId,
                "interaction_type" to interactionType
            ),
            true
        )
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<VoteCommentData>?>()

    // When offline, no call is made: the result is null and the global handler gets an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        // The request is rebuilt with the wrapper's tag so the cached call and the request share
        // one key.
        val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(wrapper.tag()).build())
        // Storing under the tag replaces any earlier call held under the same tag.
        OkExt.requestCache[wrapper.tag()] = call
        deferred.run {
            // If the deferred ends up cancelled, the callback drops this call from the cache and
            // cancels it.
            invokeOnCompletion(AddLikeCancelCallback(this, wrapper, call))

            try {
                val response = call.execute()
                // A non-2xx status or a missing body takes this branch; only a 2xx response with a
                // body reaches the else.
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
                                // The error body is still parsed. For example, a 400 whose body is
                                // valid JSON completes with that parsed response, so the function
                                // can return non-null data even though the fail handler is called.
                                val data = response.body!!.string()
                                val dateFormat = OkExt.dateFormat
                                val lenientJson = OkExt.lenientJson
                                // Date format and leniency come from the global OkExt settings
                                // shared by every request.
                                val builder = GsonBuilder().setDateFormat(dateFormat)
                                if (lenientJson) {
                                    builder.setLenient()
                                }
                                val gsonResult = builder.create()
                                    .fromJson<ShortVideoResponse<VoteCommentData>>(
                                        data,
                                        AddLikeFileResponseType().getType()
                                    )
                                deferred.complete(gsonResult)
                            }
                        } catch (e: Exception) {
                            // A body that fails to parse yields null instead of throwing.
                            deferred.complete(null)
                        }
                    } else {
                        deferred.complete(null)
                    }
                    // Here the handler receives null; the offline and exception paths pass an
                    // exception instead.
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
                                    AddLikeVoteResponseType().getType()
                                )
                            deferred.complete(gsonResult)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from execute or parsing completes the result with null; if the
                // deferred was already completed, this complete has no effect.
                complete(null)
                OkExt.globalFailHandler?.invoke(e)
            } finally {
                // remove(key, value) deletes the entry only while it still maps to this call, so a
                // newer call stored under the same tag stays.
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }

    }
    // A null response or a null data field both give null.
    val data = deferred.await()?.data

    data?.updateIndex = updateIndex
    return data
}
