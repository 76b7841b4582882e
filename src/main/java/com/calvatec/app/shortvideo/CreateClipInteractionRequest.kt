/*
 * Posts a clip id and interaction type to the clip interaction create endpoint and decodes the
 * reply into a ShortVideoResponse of InteractionEntity. The outcome goes through a
 * CompletableDeferred that every branch completes before the final await. The in-flight call is
 * kept in OkExt.requestCache under its tag until the request finishes. Unlike a bare result, the
 * data is returned paired with the interaction type that was sent.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.model.Value2
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http

import kotlinx.coroutines.CompletableDeferred

import java.io.File
import java.io.IOException

suspend inline fun createClipInteractionRequest(clipId: String, interactionType: String): Value2<InteractionEntity?, String> {
    val wrapper = "v1/content/clip/create_clip_interaction".http().params(mapOf(
        "clip_id" to clipId,
        "interaction_type" to interactionType
    ), true)
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<InteractionEntity>?>()
    // When offline, the deferred completes with null at once and OkExt.globalFailHandler gets an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        val okRequest = request.newBuilder()
            .tag(wrapper.tag())
            .build()
        val call = OkExt.okHttpClient.newCall(okRequest)
        OkExt.requestCache[wrapper.tag()] = call
        // The handler cancels the call and drops it from the cache only if this deferred is
        // cancelled; normal completion does nothing.
        deferred.invokeOnCompletion(CancelRequestHandler(deferred, wrapper, call))
        try {
            // Blocking execution: the coroutine's thread waits here for the server.
            val response = call.execute()
            if (response.isSuccessful && response.body() != null) {
                // The class compared here is ShortVideoResponse's own; the String and File
                // branches only cast, while the else branch parses JSON.
                when (ShortVideoResponse::class.java as Class<*>) {
                    String::class.java -> {
                        deferred.complete(response.body()!!.string() as ShortVideoResponse<InteractionEntity>?)
                    }
                    File::class.java -> {
                        val file = File(wrapper.savePath)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        response.body()!!.byteStream().copyTo(file.outputStream())
                        deferred.complete(file as ShortVideoResponse<InteractionEntity>?)
                    }
                    else -> {
                        val body = response.body()!!.string()
                        val typeT = InteractionResponseType().type
                        val dateFormat = OkExt.dateFormat
                        val lenientJson = OkExt.lenientJson
                        // Gson settings come from OkExt: its date format always, and leniency only
                        // when lenientJson is true.
                        val gsonBuilder = GsonBuilder()
                            .setDateFormat(dateFormat)
                        if (lenientJson) {
                            gsonBuilder.setLenient()
                        }
                        val gson = gsonBuilder.create()
                        deferred.complete(gson.fromJson(body, typeT))
                    }
                }
            } else {
                // Error responses with a body are decoded too; exceptions inside this block
                // complete with null and do not reach the outer catch.
                try {
                    if (response.body() != null) {
                        when (ShortVideoResponse::class.java as Class<*>) {
                            String::class.java -> {
                                deferred.complete(response.body()!!.string() as ShortVideoResponse<InteractionEntity>?)
                            }
                            File::class.java -> {
                                val file = File(wrapper.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                response.body()!!.byteStream().copyTo(file.outputStream())
                                deferred.complete(file as ShortVideoResponse<InteractionEntity>?)
                            }
                            else -> {
                                val body = response.body()!!.string()
                                val typeT = InteractionResponseType2().type
                                val dateFormat = OkExt.dateFormat
                                val lenientJson = OkExt.lenientJson
                                val gsonBuilder = GsonBuilder()
                                    .setDateFormat(dateFormat)
                                if (lenientJson) {
                                    gsonBuilder.setLenient()
                                }
                                val gson = gsonBuilder.create()
                                deferred.complete(gson.fromJson(body, typeT))
                            }
                        }
                    } else {
                        deferred.complete(null)
                    }
                } catch (e: Exception) {
                    deferred.complete(null)
                }
                // The global handler is told of every non-2xx response with a null argument, even
                // when decoding succeeded.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // Any exception from execute or from successful-body decoding lands here, giving null
            // data and passing the exception to the global handler.
            e.printStackTrace()
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            // Removes the cache entry only if it still holds this call.
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    // The interaction type is returned even on failure; for example, a failed request yields
    // Value2(null, interactionType).
    return Value2(deferred.await()?.data, interactionType)
}
