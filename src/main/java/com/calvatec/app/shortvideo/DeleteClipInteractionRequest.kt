/*
 * Posts a clip id and interaction type to the delete-clip-interaction endpoint and returns the
 * response's data paired with the interaction type that was sent. The request is tagged and stored
 * in OkExt.requestCache under that tag, and an InteractionCancelHandler is attached to a
 * CompletableDeferred. The call then runs synchronously, and each outcome (parsed body, parse
 * failure, thrown exception, no network) completes the deferred before it is awaited. Failures are
 * also reported to OkExt.globalFailHandler.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.Value2
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The network call uses the blocking execute(), and nothing here changes dispatcher, so the
 * caller's coroutine context decides which thread waits.
 */
suspend inline fun deleteClipInteractionRequest(clipId: String, interactionType: String): Value2<InteractionEntity?, String> {
    val wrapper = http("v1/content/clip/delete_clip_interaction").params(
        mapOf("clip_id" to clipId, "interaction_type" to interactionType), true
    )
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<InteractionEntity?>?>()
    if (NetworkUtils.isConnected()) {
        // The built request carries the wrapper's tag, the same key used for the request cache
        // entry below.
        with(request.newBuilder().tag(wrapper.tag()).build()) {
            val call = OkExt.okHttpClient.newCall(this)
            // The call is cached under the tag while it runs; the finally block takes it out
            // again.
            OkExt.requestCache[wrapper.tag()] = call
            deferred.invokeOnCompletion(InteractionCancelHandler(deferred, wrapper, call))
            try {
                with(call.execute()) {
                    if (isSuccessful && body != null) {
                        /* 获取返回数据类型 */
                        val type = object : TypeToken<ShortVideoResponse<InteractionEntity?>>() {}.type
                        when (type) {
                            String::class.java -> deferred.complete(body!!.string() as? ShortVideoResponse<InteractionEntity?>?)
                            File::class.java -> File(wrapper.savePath).run {
                                this.takeIf { it.exists() } ?: createNewFile()
                                body!!.byteStream().copyTo(FileOutputStream(this))
                                deferred.complete(this as? ShortVideoResponse<InteractionEntity?>?)
                            }
                            else -> {
                                val data = body!!.string()
                                // A new Gson is built for each response, using the shared date
                                // format and the leniency flag from OkExt.
                                val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                if (OkExt.lenientJson) {
                                    gson.setLenient()
                                }
                                // If the body does not parse, fromJson throws and the outer catch
                                // completes with null and passes the exception to the fail
                                // handler.
                                deferred.complete(gson.create().fromJson<ShortVideoResponse<InteractionEntity?>?>(data, type))
                            }
                        }
                    } else {
                        // An unsuccessful status still has its body parsed as the envelope, so an
                        // error response whose JSON parses returns its data while the fail handler
                        // is still told of a failure.
                        if (body != null) {
                            try {
                                val type = object : TypeToken<ShortVideoResponse<InteractionEntity?>>() {}.type
                                val rs = when (type) {
                                    String::class.java -> body!!.string() as? ShortVideoResponse<InteractionEntity?>?
                                    File::class.java -> File(wrapper.savePath).run {
                                        this.takeIf { it.exists() } ?: createNewFile()
                                        body!!.byteStream().copyTo(FileOutputStream(this))
                                        this as? ShortVideoResponse<InteractionEntity?>?
                                    }
                                    else -> {
                                        val data = body!!.string()
                                        val gson = GsonBuilder().setDateFormat(OkExt.dateFormat)
                                        if (OkExt.lenientJson) {
                                            gson.setLenient()
                                        }
                                        gson.create().fromJson<ShortVideoResponse<InteractionEntity?>?>(data, type)
                                    }
                                }
                                deferred.complete(rs)
                            } catch (ex: Exception) {
                                deferred.complete(null)
                            }
                        } else {
                            deferred.complete(null)
                        }
                        OkExt.globalFailHandler?.invoke(null)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(ex)
            } finally {
                // This runs after success, failure and exceptions alike; the two-argument remove
                // is matched against this call.
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }
    } else {
        // Offline: no call is created, the result is null and the fail handler receives a new
        // IOException.
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    }
    // Every branch above has completed the deferred, so await returns at once; the interaction
    // type is returned unchanged as the second value.
    return Value2<InteractionEntity?, String>(deferred.await()?.data, interactionType)
}
