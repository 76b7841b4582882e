/*
 * Sends a like interaction for one clip as a POST and wraps the parsed reply in an
 * InteractionResult tagged with the like type. run builds the request from the clip id and
 * completes a Deferred with either the converted body or null. It then awaits that Deferred. Every
 * path completes it before the await, so the await never waits on other work. convert turns the
 * body into a ShortVideoResponse, using the date format and leniency flag read from OkExt.
 * Failures do not escape run: they give a result whose data is null and are reported through
 * OkExt.globalFailHandler.
 */
package com.calvatec.app.shortvideo

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.RequestWrapper
import com.galrabex.androidktx.okhttp.http
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import com.calvatec.app.shortvideo.CancelHandler
import unnamed.Deferred
import unnamed.DeferredFactory
import unnamed.InteractionResult
import unnamed.NetworkUtil
import unnamed.OkHttpHelper
import unnamed.RequestTagger
import unnamed.ResponseBody
import unnamed.StreamUtil

class ClipInteractionRequest(private val clipId: String) {

    suspend fun run(): InteractionResult {
        val wrapper = "v1/content/clip/create_clip_interaction".http().params(
            mapOf(
                "clip_id" to clipId,
                "interaction_type" to "CLIP_INTERACTION_TYPE_LIKE"
            ), true
        )
        val request = wrapper.buildPostRequest()
        val deferred: Deferred<ShortVideoResponse<InteractionEntity>?> = DeferredFactory.create()
        // When offline, no call is made: the Deferred gets null at once, and the global fail
        // handler, if set, receives the message through failWith.
        if (!NetworkUtil.isConnected()) {
            deferred.complete(null)
            val globalFailHandler = OkExt.globalFailHandler
            if (globalFailHandler != null) {
                OkHttpHelper.failWith("Network is not available!", globalFailHandler)
            }
        } else {
            val taggedRequest = RequestTagger.tag(wrapper, request.newBuilder(), Any::class.java)
            val okHttpClient = OkExt.okHttpClient
            val call = OkHttpHelper.newCall(okHttpClient, okHttpClient, taggedRequest)
            // The live call is kept in requestCache under the wrapper's tag only while it runs;
            // the finally block removes it on success, failure and exception alike.
            OkExt.requestCache.put(wrapper.tag(), call)
            deferred.invokeOnCompletion(CancelHandler(deferred, wrapper, call, 9.toByte()))
            try {
                // execute runs the request on the calling thread, so run holds its coroutine until
                // the reply arrives.
                val response = call.execute()
                val body = response.body
                if (response.isSuccessful() && body != null) {
                    deferred.complete(convert(body, wrapper))
                } else {
                    // A non-success reply that has a body is still converted, so an error payload
                    // in the ShortVideoResponse shape still reaches the caller's data; if
                    // conversion throws, the Deferred gets null instead.
                    if (body != null) {
                        try {
                            deferred.complete(convert(body, wrapper))
                        } catch (e: Exception) {
                            deferred.complete(null)
                        }
                    } else {
                        deferred.complete(null)
                    }
                    // The fail handler receives null here, while the catch below passes it the
                    // thrown exception.
                    OkExt.globalFailHandler?.invoke(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deferred.complete(null)
                OkExt.globalFailHandler?.invoke(e)
            } finally {
                OkExt.requestCache.remove(wrapper.tag(), call)
            }
        }
        val response = deferred.await()
        // data is null whenever the Deferred held null: offline, no body, failed conversion or a
        // thrown exception.
        return InteractionResult(response?.data, "CLIP_INTERACTION_TYPE_LIKE")
    }

    // Converts the body by the expected result type: raw text, a saved file or parsed JSON.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private fun convert(body: ResponseBody, wrapper: RequestWrapper): ShortVideoResponse<InteractionEntity> {
        if (ShortVideoResponse::class.java.equals(String::class.java)) {
            return body.string() as ShortVideoResponse<InteractionEntity>
        }
        if (ShortVideoResponse::class.java.equals(File::class.java)) {
            val file = File(wrapper.savePath)
            if (!file.exists()) {
                file.createNewFile()
            }
            val stream: InputStream = body.byteStream()
            StreamUtil.copy(stream, FileOutputStream(file))
            return file as ShortVideoResponse<InteractionEntity>
        }
        val json: String = body.string()
        val dateFormat = OkExt.dateFormat
        val lenientJson = OkExt.lenientJson
        val builder = GsonBuilder()
        // A fresh Gson is built on each call, so the current OkExt date format and leniency flag
        // always apply.
        builder.setDateFormat(dateFormat)
        if (lenientJson) {
            builder.setStrictness(Strictness.LENIENT)
        }
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // InteractionEntity objects for data rather than plain maps.
        return builder.create().fromJson(json, object : TypeToken<ShortVideoResponse<InteractionEntity>>() {}.type)
    }

}
