/*
 * Sends a POST to the episode interaction delete endpoint with the interaction type and episode
 * id, and returns the data field of the decoded ShortVideoResponse, or null on any failure. A
 * CompletableDeferred carries the outcome; every path completes it before the final await, so
 * await returns at once. While the call runs, it is stored in OkExt.requestCache under the
 * wrapper's tag, and CancelRequestHandler cancels it if the deferred is cancelled. Failures are
 * also passed to OkExt.globalFailHandler.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http

import kotlinx.coroutines.CompletableDeferred

import java.io.File
import java.io.IOException

suspend inline fun cancelLikeRequest(interactionType: String, episodeId: String): InteractionEntity? {
    val wrapper = "v1/content/episode/delete_episode_interaction".http().params(mapOf(
        "interaction_type" to interactionType,
        "episode_id" to episodeId
    ), true)
    val request = wrapper.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<InteractionEntity>?>()
    // With no connection, no call is made: the result is null and the global handler receives an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        val okRequest = request.newBuilder()
            .tag(wrapper.tag())
            .build()
        val call = OkExt.okHttpClient.newCall(okRequest)
        // Storing the call under its tag lets other code find or cancel it by tag; the finally
        // block removes it again.
        OkExt.requestCache[wrapper.tag()] = call
        deferred.invokeOnCompletion(CancelRequestHandler(deferred, wrapper, call))
        try {
            // execute is synchronous and blocks the current thread until a response arrives or an
            // IOException is thrown.
            val response = call.execute()
            if (response.isSuccessful && response.body() != null) {
                // Picks the decoding by comparing ShortVideoResponse's class with String and File;
                // any other class is parsed as JSON.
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
                        // A new Gson is built for each response, using the shared date format and
                        // the leniency switch from OkExt.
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
                // A body with an unsuccessful status is still decoded, so data from an error
                // payload can reach the caller; a decoding failure here yields null instead of
                // reaching the outer catch.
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
                // Runs with null for every unsuccessful status, whether or not decoding succeeded.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            // Catches network errors and exceptions thrown while decoding a successful response.
            e.printStackTrace()
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            // The two-argument remove deletes the entry only while the tag still maps to this
            // call, so a newer call stored under the same tag is kept.
            OkExt.requestCache.remove(wrapper.tag(), call)
        }
    }
    return deferred.await()?.data
}
