/*
 * Posts an episode id to the ad-unlock endpoint and returns the ad data parsed from the reply, or
 * null. The OkHttp call runs synchronously on the calling coroutine. While it runs, the call is
 * registered in OkExt.requestCache under its tag, and the finally block removes it. Each branch
 * completes a CompletableDeferred before it is awaited, and failures complete it with null and
 * notify OkExt.globalFailHandler. The caller's preload flag and episode id are then copied onto
 * the returned data, and the elapsed time is logged.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.LogUtils
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * start is a millisecond timestamp used only to log the elapsed time at the end.
 */
suspend fun startWatchAd(
    episodeId: String,
    preload: Boolean,
    start: Long
): AdId? {
    var urlStr = "v1/content/episode/apply_unlock_episode_with_ad"

    val httpUrl = http(urlStr)
        .params(mapOf(Pair("episode_id", episodeId)), true)

    val request =
        httpUrl.buildPostRequest()

    // The anonymous subclass keeps the full generic type, so Gson can build
    // ShortVideoResponse<AdId?> rather than a raw map.
    val typeToken = object : TypeToken<ShortVideoResponse<AdId?>>() {}

    val tag = httpUrl.tag()

    val deferred = CompletableDeferred<ShortVideoResponse<AdId?>?>()
    // When offline, no request is sent: the result becomes null and the global handler receives an
    // IOException.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
    } else {
        val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(tag).build())
        // The call is stored under its tag so other code can find and cancel it; remove(tag, call)
        // later drops the entry only if it still maps to this call.
        OkExt.requestCache[tag] = call
        // Cancel the pending call when the caller cancels the deferred result
        deferred.invokeOnCompletion {
            // This handler also runs on normal completion, so the cancelled check keeps a finished
            // request from being cancelled.
            if (deferred.isCancelled) {
                OkExt.requestCache.remove(httpUrl.tag(), call)
                call.cancel()
            }
        }
        try {

            // execute() blocks the current thread until the server replies or the call fails.
            val response = call.execute()

            if (response.isSuccessful && response.body != null) {
                when (typeToken.type) {
                    String::class.java -> {
                        deferred.complete(response.body!!.string() as ShortVideoResponse<AdId?>)
                    }

                    File::class.java -> {
                        val file = File(httpUrl.savePath)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        response.body!!.byteStream().copyTo(FileOutputStream(file))
                        deferred.complete(file as ShortVideoResponse<AdId?>)
                    }

                    else -> {
                        // A new Gson is built on each parse, using OkExt.dateFormat, and it is
                        // lenient only when OkExt.lenientJson is set.
                        deferred.complete(
                            GsonBuilder().setDateFormat(OkExt.dateFormat)
                                .run {
                                    if (OkExt.lenientJson) {
                                        setLenient()
                                    } else {
                                        this
                                    }
                                }
                                .create().fromJson<ShortVideoResponse<AdId?>?>(
                                    response.body!!.string(),
                                    typeToken.type
                                )
                        )
                    }
                }
            } else {
                // A non-success response still has its body parsed, so an error payload can reach
                // the caller; if parsing throws, the result is null.
                if (response.body != null) {
                    try {
                        when (typeToken.type) {
                            String::class.java -> {
                                deferred.complete(response.body!!.string() as ShortVideoResponse<AdId?>)
                            }

                            File::class.java -> {
                                val file = File(httpUrl.savePath)
                                if (!file.exists()) {
                                    file.createNewFile()
                                }
                                response.body!!.byteStream().copyTo(FileOutputStream(file))
                                deferred.complete(file as ShortVideoResponse<AdId?>)
                            }

                            else -> {
                                deferred.complete(
                                    GsonBuilder().setDateFormat(OkExt.dateFormat)
                                        .run {
                                            if (OkExt.lenientJson) {
                                                setLenient()
                                            } else {
                                                this
                                            }
                                        }
                                        .create().fromJson<ShortVideoResponse<AdId?>?>(
                                            response.body!!.string(),
                                            object : TypeToken<ShortVideoResponse<AdId?>>() {}.type
                                        )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                // Every non-success response notifies the global handler with null, even when its
                // body was parsed.
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Any exception from execute() or parsing yields a null result and is passed to the
            // global handler.
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(exception)
        } finally {
            OkExt.requestCache.remove(tag, call)
        }
    }

    // The deferred is already complete here, so await returns without suspending.
    val iAaResponse = deferred.await()
    // A null response or null data skips both assignments.
    iAaResponse?.data?.preLoad = preload
    iAaResponse?.data?.epId = episodeId
    LogUtils.d(
        "IAA-PlayUnlock",
        "DIAG api_parsed_response method=POST endpoint=/v1/content/episode/apply_unlock_episode_with_ad episodeId=$episodeId preload=$preload hasData=${iAaResponse?.data != null} adUnitId=${iAaResponse?.data?.adUnitId.orEmpty()} orderIdBlank=${iAaResponse?.data?.orderId.isNullOrBlank()} unlockInfo=${iAaResponse?.data?.advertisementUnlockInfo}"
    )
    LogUtils.appDebugInfo(
        "Valvazo-AD_VIDEO",
        " startWatchAdAPI time:" + (System.currentTimeMillis() - start)
    )
    // Only the payload is returned; the response wrapper is dropped.
    return iAaResponse?.data
}
