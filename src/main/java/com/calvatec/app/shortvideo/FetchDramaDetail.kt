/*
 * Posts the given parameters to the drama-detail endpoint and returns the VideoDetailEntity from
 * the response envelope, or null when anything fails. The call is tagged and cached, a
 * DetailCancelHandler is attached to the CompletableDeferred, and the request then executes
 * synchronously. The body is parsed with Gson, and the cache entry is cleared afterwards.
 * Successful responses use DetailResponseType and unsuccessful ones use DetailFallbackType; both
 * give ShortVideoResponse<VideoDetailEntity>.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * params is forwarded unchanged, and execute() blocks whatever thread the calling coroutine is
 * running on.
 */
suspend inline fun fetchDramaDetail(params: Map<String, String>): VideoDetailEntity? {
    val wrapper = http("v1/content/drama/get_drama_detail").params(params)
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<VideoDetailEntity>?>()
    if (NetworkUtils.isConnected()) {
        with(request.newBuilder().tag(wrapper.tag()).build()) {
            val call = OkExt.okHttpClient.newCall(this)
            OkExt.requestCache[wrapper.tag()] = call
            // The handler runs on every completion of the deferred but acts only when it was
            // cancelled: it drops the cache entry and cancels the call.
            deferred.invokeOnCompletion(DetailCancelHandler(deferred, wrapper, call))
            try {
                with(call.execute()) {
                    if (isSuccessful && body != null) {
                        /* 获取返回数据类型 */
                        val type = DetailResponseType().type
                        when (type) {
                            String::class.java -> deferred.complete(body!!.string() as? ShortVideoResponse<VideoDetailEntity>?)
                            File::class.java -> File(wrapper.savePath).run {
                                this.takeIf { it.exists() } ?: createNewFile()
                                body!!.byteStream().copyTo(FileOutputStream(this))
                                deferred.complete(this as? ShortVideoResponse<VideoDetailEntity>?)
                            }
                            else -> {
                                val data = body!!.string()
                                val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) {
                                    gson.setLenient()
                                }
                                // If fromJson throws, the outer catch completes with null and
                                // forwards the exception to globalFailHandler.
                                deferred.complete(gson.create().fromJson<ShortVideoResponse<VideoDetailEntity>?>(data, type))
                            }
                        }
                    } else {
                        // A failed status whose body parses still returns its data; only a missing
                        // body or a parse error gives null on this path.
                        if (body != null) {
                            try {
                                val type = DetailFallbackType().type
                                val rs = when (type) {
                                    String::class.java -> body!!.string() as? ShortVideoResponse<VideoDetailEntity>?
                                    File::class.java -> File(wrapper.savePath).run {
                                        this.takeIf { it.exists() } ?: createNewFile()
                                        body!!.byteStream().copyTo(FileOutputStream(this))
                                        this as? ShortVideoResponse<VideoDetailEntity>?
                                    }
                                    else -> {
                                        val data = body!!.string()
                                        val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                        if (OkExt.lenientJson) {
                                            gson.setLenient()
                                        }
                                        gson.create().fromJson<ShortVideoResponse<VideoDetailEntity>?>(data, type)
                                    }
                                }
                                deferred.complete(rs)
                            } catch (ex: Exception) {
                                deferred.complete(null)
                            }
                        } else {
                            deferred.complete(null)
                        }
                        // This is called with null for every unsuccessful status, whether or not
                        // data was recovered from the body.
                        OkExt.globalFailHandler?.invoke(null)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(ex)
            } finally {
                // The tag entry is cleared after success, failure and exceptions alike, matched
                // against this call.
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }
    } else {
        // No connection: the function returns null without creating a call, and the fail handler
        // receives an IOException.
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    }
    // The deferred is already complete on every path, so this does not wait; a null envelope or
    // null data both give null.
    return deferred.await()?.data
}
