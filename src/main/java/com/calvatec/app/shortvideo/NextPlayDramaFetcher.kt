/*
 * Asks the server for the dramas to play after the current one and picks a candidate from them.
 * The request builds a POST from the scene parameters and skips the network when offline.
 * Otherwise it registers the OkHttp call in OkExt.requestCache, executes it synchronously and
 * completes a CompletableDeferred with the parsed ShortVideoResponse or null. Failures notify
 * OkExt.globalFailHandler. After the await, the list is scanned in order and the first qualifying
 * drama is returned; a null or empty list, or no match, yields null.
 */
package com.calvatec.app.shortvideo

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.valvazo.playhouse.model.entity.Dramas
import com.galrabex.androidktx.okhttp.OkExt
import com.galrabex.androidktx.okhttp.http
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** 拉取下一部剧列表，返回首个不是当前剧且没有快看剧集的剧。 */
suspend fun fetchNextPlayDrama(
    scene: String?,
    sceneParamValue: String?,
    currentDramaId: String?
): Dramas? {
    var dramas: Dramas? = null
    var nextDramaList: NextDramaList? = null
    val play_next_dramas_list = "v1/content/drama/play_next_dramas_list"
    // scene_param_value is sent only when it is non-null and non-empty; for example, "" sends just
    // scene and current_drama_id. scene and currentDramaId go in as given, even when null.
    val response = play_next_dramas_list.http().params(
        if (sceneParamValue.isNullOrEmpty()) {
            mutableMapOf(
                "scene" to scene,
                "current_drama_id" to currentDramaId
            )
        } else {
            mutableMapOf(
                "scene" to scene,
                "scene_param_value" to sceneParamValue,
                "current_drama_id" to currentDramaId
            )
        }
    )
    val request = response.buildPostRequest()
    val deferred = CompletableDeferred<ShortVideoResponse<NextDramaList>?>()
    // Offline, the deferred holds null, so the function ends up returning null without making a
    // request.
    if (!NetworkUtils.isConnected()) {
        deferred.complete(null)
        val handler = OkExt.globalFailHandler
        handler?.invoke(IOException("Network is not available!"))
    } else {
        val call = request.newBuilder().tag(response.tag()).build()
        val okHttpClient = OkExt.okHttpClient.newCall(call)
        OkExt.requestCache[response.tag()] = okHttpClient
        // Only complete is ever called on this deferred, and it has no parent job, so the
        // handler's cancel branch does not fire from this function.
        deferred.invokeOnCompletion(NextDramaRequestCancelHandler(deferred, response, okHttpClient))
        try {
            val exe = okHttpClient.execute()
            // Only 2xx statuses with a body use the main token; parse errors fall to the outer
            // catch and give null.
            if (exe.isSuccessful && exe.body != null) {
                // 按返回类型处理：字符串、文件或 JSON
                when (ShortVideoResponse::class) {
                    String::class -> {
                        deferred.complete(exe.body!!.string() as ShortVideoResponse<NextDramaList>)
                    }
                    File::class -> {
                        val savePath1 = File(response.savePath)
                        if (!savePath1.exists()) {
                            savePath1.createNewFile()
                        }
                        exe.body!!.byteStream()
                            .copyTo(FileOutputStream(savePath1))
                        deferred.complete(savePath1 as ShortVideoResponse<NextDramaList>)
                    }
                    else -> {
                        val result = exe.body!!.string()
                        val format = OkExt.dateFormat
                        val lenient = OkExt.lenientJson
                        val gsonBuilder =
                            GsonBuilder().setDateFormat(format)
                        if (lenient) {
                            gsonBuilder.setLenient()
                        }
                        deferred.complete(gsonBuilder.create()
                            .fromJson(result, NextDramaListTypeToken().type))
                    }
                }
            } else {
                // Error bodies are parsed with the retry token, and any parse failure gives null;
                // either way the global handler then receives null.
                if (exe.body != null) {
                    try {
                        // 按返回类型处理：字符串、文件或 JSON
                        when (ShortVideoResponse::class) {
                            String::class -> {
                                deferred.complete(exe.body!!.string() as ShortVideoResponse<NextDramaList>)
                            }
                            File::class -> {
                                val savePath1 = File(response.savePath)
                                if (!savePath1.exists()) {
                                    savePath1.createNewFile()
                                }
                                exe.body!!.byteStream()
                                    .copyTo(FileOutputStream(savePath1))
                                deferred.complete(savePath1 as ShortVideoResponse<NextDramaList>)
                            }
                            else -> {
                                val result = exe.body!!.string()
                                val format = OkExt.dateFormat
                                val lenient = OkExt.lenientJson
                                val gsonBuilder =
                                    GsonBuilder().setDateFormat(format)
                                if (lenient) {
                                    gsonBuilder.setLenient()
                                }
                                deferred.complete(gsonBuilder.create()
                                    .fromJson(result, NextDramaListRetryTypeToken().type))
                            }
                        }
                    } catch (e: Exception) {
                        deferred.complete(null)
                    }
                } else {
                    deferred.complete(null)
                }
                val handler = OkExt.globalFailHandler
                handler?.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.complete(null)
            val handler = OkExt.globalFailHandler
            handler?.invoke(e)
        } finally {
            // Removes the cache entry only if the tag still maps to this call.
            OkExt.requestCache.remove(response.tag(), okHttpClient)
        }
    }
    // deferred already holds a value here, because every Exception path completed it; a null
    // response or null data skips the scan.
    nextDramaList = deferred.await()?.data
    if (nextDramaList != null) {
        val list = nextDramaList.dramas
        // An empty or null list returns null early, the same result as finding no match.
        if (list.isNullOrEmpty()) {
            return null
        }
        // For example, with current drama A and the list [A (0 quick-watched), B (2), C (0)], A is
        // skipped as current, B is skipped for its count, and C is returned.
        for (item in list) {
            if (currentDramaId == item.dramaId) {
                continue
            }
            if (item.quickWatchedEpisodesCount != 0) {
                continue
            }
            dramas = item
            break
        }
    }

    // Stays null when no drama passes both checks.
    return dramas
}
