/*
 * Deletes one comment with a POST and returns the server's VoteCommentData, tagged with the
 * caller's row index, but only when the HTTP status was a success. The path wrapper builds the
 * request, OkHttp executes it synchronously, and the call is held in OkExt.requestCache under the
 * wrapper's tag until it ends. Gson parses the body into a CompletableDeferred that is completed
 * before it is awaited, and the httpOk flag then decides whether its data is returned. Being
 * offline, an exception or an unparseable body each produce null and a call to
 * OkExt.globalFailHandler.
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
 * updateIndex is not sent; it is put on the result so the observer can remove the right row.
 * call.execute() blocks the running thread.
 */
suspend fun deleteCommentRequest(commentId: String, updateIndex: Int): VoteCommentData? {
    // The POST body holds only comment_id.
    val wrapper = "v1/content/vote_activity/remove_vote_activity_comment".http()
        .params(
            mapOf(
                "comment_id" to commentId
            ),
            true
        )
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<VoteCommentData>?>()
    // Set only on the 2xx-with-body path; it gates the returned data at the end.
    var httpOk = false

    // When offline, no call is made: the result is null and the global handler gets an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        // The rebuilt request carries the wrapper's tag, the same key used for the cache entry.
        val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(wrapper.tag()).build())
        // Replaces any call already cached under this tag.
        OkExt.requestCache[wrapper.tag()] = call
        deferred.run {
            // Fires when the deferred completes; only a cancelled deferred removes and cancels the
            // call.
            invokeOnCompletion(DeleteCommentCancelCallback(this, wrapper, call))

            try {
                val response = call.execute()
                // An error status with a body still parses that body, but the function then
                // returns null. The global fail handler is called with null in both cases.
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
                                val data = response.body!!.string()
                                val dateFormat = OkExt.dateFormat
                                val lenientJson = OkExt.lenientJson
                                // Date format and leniency come from global OkExt settings.
                                val builder = GsonBuilder().setDateFormat(dateFormat)
                                if (lenientJson) {
                                    builder.setLenient()
                                }
                                val gsonResult = builder.create()
                                    .fromJson<ShortVideoResponse<VoteCommentData>>(
                                        data,
                                        DeleteCommentFileResponseType().getType()
                                    )
                                deferred.complete(gsonResult)
                            }
                        } catch (e: Exception) {
                            // A body that fails to parse gives null instead of throwing.
                            deferred.complete(null)
                        }
                    } else {
                        deferred.complete(null)
                    }
                    OkExt.globalFailHandler?.invoke(null)
                } else {
                    // Set before parsing, so a 2xx body that fails to parse still leaves httpOk
                    // true, while the exception path completes the deferred with null.
                    httpOk = true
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
                                    DeleteCommentVoteResponseType().getType()
                                )
                            deferred.complete(gsonResult)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from execute or parsing complete with null; complete is ignored if a
                // value is already set.
                complete(null)
                OkExt.globalFailHandler?.invoke(e)
            } finally {
                // The two-argument remove keeps any newer call stored under the same tag.
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }

    }
    // For example, a 500 with a valid JSON body parses into a response, but httpOk is false, so
    // data is null and the row stays. A 200 with a null data field also gives null.
    val data = deferred.await()?.data.takeIf { httpOk }

    // Stamps the row index only on a non-null result.
    data?.updateIndex = updateIndex
    return data
}
